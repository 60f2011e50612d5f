/*
 * Shared test helpers. launch starts one HTTP server for the whole run and builds a fresh game
 * screen with the SDK's static login state cleared. await, dialog, click and logged let a test
 * wait on background work, find the dialog that is showing, press a view by its text and search
 * Robolectric's captured log. Answers records each SDK callback as a short string in arrival
 * order, so tests can compare whole sequences.
 */
package com.talsaro.sdk;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.zqsd.qszs.MainActivity;
import com.sygame.sdk.domain.OnVerifyListener;
import com.talsaro.sdk.listener.LoginResult;
import com.talsaro.sdk.listener.OnExitListener;
import com.talsaro.sdk.listener.OnLoginListener;
import com.talsaro.sdk.listener.OnPaymentListener;
import com.talsaro.sdk.listener.OnSwitchAccountListener;
import com.talsaro.sdk.listener.OnUserLogoutListener;
import com.talsaro.sdk.listener.PaymentResult;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.SdkServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The tests' host: one server stand-in (newest version 1.1.0) and the game screen. */
public final class Host {
	/**
	 * Created on the first launch and kept in this static field; later launches reuse it.
	 */
	private static SdkServer server;

	/**
	 * synchronized keeps two first calls made at the same time from creating two servers.
	 */
	public static synchronized MainActivity launch() throws Exception {
		if (server == null) {
			server = new SdkServer("1.1.0");
			server.pointAppHere();
		}
		// These statics outlive each activity, so they are reset before a new one is built;
		// without this, an earlier test's login would still count.
		SYSDKManager.UID = null;
		SYSDKManager.username = null;
		SYSDKManager.isLogout = false;
		// setup drives create, start and resume, so MainActivity.onCreate has already initialised
		// the SDK when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper until done answers true, with background work going on. */
	public static void await(Callable<Boolean> done) throws Exception {
		// At most 400 rounds with a 25 ms sleep each, about ten seconds plus idling time, before
		// failing with "timed out".
		for (int i = 0; i < 400; i++) {
			// Idling first runs posted callbacks, so a condition made true by main-thread work is
			// seen at once; the sleep then gives background threads time.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * getLatestDialog can return a dialog that has already been dismissed, so a closed dialog is
	 * reported as null.
	 */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Clicks the view with this text in the open dialog. */
	public static void click(String text) {
		// dialog() is null when nothing is showing, so this line then throws before the assertion
		// is reached.
		View view = find(dialog().getWindow().getDecorView(), text);
		assertNotNull(text, view);
		view.performClick();
		// Runs the work the click posted, so its effects are visible when click returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search that returns the first TextView whose text matches exactly. Button
	 * extends TextView, so button labels match too.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The loop condition also serves as the ViewGroup check, so a leaf ends the loop without a
		// cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Writes down every answer that the SDK gives the game. */
	public static class Answers implements OnLoginListener, OnPaymentListener, OnUserLogoutListener,
			OnSwitchAccountListener, OnExitListener, OnVerifyListener {
		/**
		 * Thread-safe list, because callbacks can arrive on other threads while await polls it.
		 */
		public final List<String> got = new CopyOnWriteArrayList<String>();

		/**
		 * Uses >= so that extra answers do not stall a wait for n.
		 */
		public Callable<Boolean> count(final int n) {
			return () -> got.size() >= n;
		}

		public void onLoginSuccess(LoginResult r) {
			got.add("login " + r.username);
		}

		public void onLoginFailure(int code, String msg) {
			got.add("login failed " + code + " " + msg);
		}

		public void onPaySuccess(PaymentResult r) {
			got.add("paid " + r.money);
		}

		public void onPayFailure(int code, String msg, String money) {
			got.add("pay failed " + code + " " + msg + " " + money);
		}

		public void onLogoutSuccess(int code, String msg) {
			got.add("logout " + code + " " + msg);
		}

		public void onLogoutFailure(int code, String msg) {
			got.add("logout failed " + code + " " + msg);
		}

		/**
		 * The LoginResult and code overloads of onSuccess and onFailure serve the switch-account
		 * listener, while the no-argument pair serves the exit listener; Java tells them apart by
		 * their parameter lists.
		 */
		public void onSuccess(LoginResult r) {
			got.add("switch " + r.username);
		}

		public void onFailure(int code, String msg) {
			got.add("switch failed " + code + " " + msg);
		}

		public void onCancel() {
			got.add("switch cancel");
		}

		public void onSuccess() {
			got.add("exit");
		}

		public void onFailure() {
			got.add("exit cancel");
		}

		public void onVerifyResult(boolean verified) {
			got.add("verified " + verified);
		}
	}
}
