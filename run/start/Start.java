/*
 * Drives the app end to end under Robolectric the way a person would. start() points the app at a
 * local SdkServer and sets the accounts and debug flag from system properties. It launches
 * SplashActivity with the game's extras, advances the main looper two seconds, and builds
 * MainActivity from the intent the splash started. Each comma-separated entry of the "actions"
 * property is then carried out by act() and followed by settle(). settle() runs the loopers until
 * the screen stops changing, then prints the newly appended game text, any started activity and
 * any open dialog. The fields main and shown carry state between these steps.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.zqsd.qszs.MainActivity;
import com.pelmetor.zqsd.qszs.SplashActivity;
import com.sygame.sdk.YTAppService;
import com.sygame.sdk.YTSDKManager;
import com.vqs456.sdk.VqsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric, its host here, and plays the person. Inputs are system
 * properties (see README); the channel's package is chosen by the Maven profile.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * The game screen; start() sets it once, and act(), finishDownload(), settle() and screen()
	 * all read it, so none of them can run before it is set.
	 */
	private Activity main;
	/**
	 * The game-screen text printed so far; settle() prints only what comes after it, so each step
	 * shows just its new lines.
	 */
	private String shown = "";

	/**
	 * Falls back to the default only when the property is unset; a property set to an empty string
	 * stays empty.
	 */
	private static String input(String name, String defaultValue) {
		return System.getProperty(name, defaultValue);
	}

	@Test
	public void start() throws Exception {
		// The server is created and pointAppHere() is called before any activity is built, so the
		// app's first requests already go to it.
		SdkServer server = new SdkServer(input("newest", "1.0.0"));
		server.pointAppHere();
		String account = input("account", "");
		YTSDKManager.setAccount(account);
		VqsManager.setAccount(account);
		// Boolean.parseBoolean gives true only for "true" in any case, so any other value turns
		// debug off.
		YTAppService.isDebug = Boolean.parseBoolean(input("debug", "true"));
		System.out.println("== channel " + input("channel", "sy") + ", account '" + account + "', server stand-in on port "
				+ server.port());

		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(app, SplashActivity.class);
		// Only properties that are set become extras, so an absent one leaves its key out of the
		// intent rather than adding an empty value.
		for (String name : new String[] { "amount", "product", "serverId", "serverName", "roleId", "roleName", "roleLevel" }) {
			if (System.getProperty(name) != null) {
				launch.putExtra(name, System.getProperty(name));
			}
		}
		// createRole is always added, as a boolean that is false unless the property says "true".
		launch.putExtra("createRole", Boolean.parseBoolean(input("createRole", "false")));
		// setup() runs create, start and resume, so the splash is on screen when its text is
		// printed.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		System.out.println("== splash: " + text(splash.getWindow().getDecorView()));
		// Two seconds of main-looper time let the splash's delayed work run; the shadow then
		// returns the intent the splash started, which MainActivity is built from.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		settle("start");
		// Blank entries are skipped and the others are trimmed, so "switch:42, ,yes" runs
		// act("switch:42") and then act("yes"), each followed by its own settle.
		for (String action : input("actions", "").split(",")) {
			if (!action.trim().isEmpty()) {
				act(action.trim());
				settle(action.trim());
			}
		}
		server.stop();
	}

	/**
	 * Tries the named commands first, then a view on the game screen whose tag equals the action,
	 * and finally a button in the open dialog.
	 */
	private void act(String action) throws InterruptedException {
		if (action.startsWith("switch:") || action.equals("switch")) {
			// "switch:42" passes "42", while a plain "switch" (length 6) passes an empty account.
			YTSDKManager.getInstance(main).switchAccount(action.length() > 7 ? action.substring(7) : "");
		} else if (action.equals("channel-logout")) {
			VqsManager.getInstance().logOut();
		} else if (action.equals("download")) {
			finishDownload();
		} else if (main.getWindow().getDecorView().findViewWithTag(action) != null) {
			main.getWindow().getDecorView().findViewWithTag(action).performClick();
		} else {
			answerDialog(action);
		}
	}

	/** Plays the device's DownloadManager: the download of the last request runs to its end. */
	private void finishDownload() throws InterruptedException {
		DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		// Only the most recent request (index count - 1) is advanced; with no requests, the method
		// just prints a note.
		int count = shadowOf(manager).getRequestCount();
		if (count == 0) {
			System.out.println("(no download)");
			return;
		}
		DownloadManager.Request request = shadowOf(manager).getRequest(count - 1);
		// 2048 of 4096 bytes is the halfway point, and settling here lets the app poll and show it
		// before the end.
		shadowOf(request).setTotalSize(4096);
		shadowOf(request).setBytesSoFar(2048);
		settle("download 50%");
		shadowOf(request).setBytesSoFar(4096);
		// Bytes reach the total before the status turns successful, so a poll that sees success
		// also sees full sizes.
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
	}

	/**
	 * Each row holds an action word followed by the button labels to try in order, and the first
	 * visible match in the latest showing dialog is clicked.
	 */
	private void answerDialog(String answer) {
		String[][] labels = { { "yes", "确定" }, { "no", "取消", "返回" }, { "update", "立即更新", "更新" },
				{ "later", "以后再说", "下次更新" }, { "install", "安装" }, { "accept", "放弃支付" }, { "cancel", "继续支付" }, { "close", "关闭" } };
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			System.out.println("(no dialog open for '" + answer + "')");
			return;
		}
		for (String[] row : labels) {
			// The condition also checks row[0], so rows for other words are passed over without
			// searching the dialog.
			for (int i = 1; row[0].equals(answer) && i < row.length; i++) {
				View view = find(dialog.getWindow().getDecorView(), row[i]);
				if (view != null) {
					view.performClick();
					return;
				}
			}
		}
		System.out.println("(unknown action '" + answer + "')");
	}

	/** A view whose text or content description is the label. */
	private static View find(View view, String label) {
		// Depth-first search with the parent checked first; an invisible view cannot match, but
		// its children are still searched and match if they are visible themselves.
		if (view.getVisibility() == View.VISIBLE && (label.equals(String.valueOf(view.getContentDescription()))
				|| (view instanceof TextView && label.equals(((TextView) view).getText().toString())))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String text(View view) {
		// The texts of visible TextViews, in tree order, joined with " | ".
		List<String> lines = new ArrayList<String>();
		collect(view, lines);
		return String.join(" | ", lines);
	}

	private static void collect(View view, List<String> lines) {
		// Unlike find(), an invisible view hides its whole subtree; empty TextViews add nothing,
		// and other text is trimmed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			lines.add(((TextView) view).getText().toString().trim());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), lines);
		}
	}

	/** Runs the loopers and background work until the screen has been still for a while. */
	private void settle(String action) throws InterruptedException {
		// Idles the main looper and sleeps 50 ms per poll so the app's own threads can progress.
		// It stops after 15 unchanged polls in a row (about 750 ms) or after 100 polls at most.
		String before = screen();
		int still = 0;
		for (int i = 0; i < 100 && still < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			String now = screen();
			// Any change resets the count, so the screen must stay the same for 15 consecutive
			// polls.
			still = now.equals(before) ? still + 1 : 0;
			before = now;
		}
		// The game's output is read from the last child of the content root's first child, taken
		// as a TextView.
		String answers = main.isFinishing() ? "(the game screen has finished)" : ((TextView) last(main)).getText().toString();
		System.out.println("> " + action);
		// With shown "a\n" and answers "a\nb\n", only "b\n" is printed; if the text no longer
		// starts with shown, all of it is printed.
		System.out.print(answers.startsWith(shown) ? answers.substring(shown.length()) : answers);
		shown = answers;
		// getNextStartedActivity removes the intent it returns, so each started activity is
		// reported only once.
		Intent started = shadowOf(main).getNextStartedActivity();
		if (started != null) {
			System.out.println("  [opens] " + started.getAction() + " " + started.getData() + " " + started.getType());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  [dialog] " + text(dialog.getWindow().getDecorView()));
		}
	}

	/**
	 * Game text plus the latest dialog's text while it is showing; settle() compares these strings
	 * between polls.
	 */
	private String screen() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return text(main.getWindow().getDecorView()) + (dialog != null && dialog.isShowing() ? text(dialog.getWindow().getDecorView()) : "");
	}

	private static View last(Activity activity) {
		// The first child of android.R.id.content, which is the root of the layout the activity
		// set.
		ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return content.getChildAt(content.getChildCount() - 1);
	}
}
