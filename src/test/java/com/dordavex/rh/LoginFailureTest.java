/*
 * Drives LoginManager with an IAdapterImpl initialised on the launched game screen. The first
 * login uses an empty account so that it fails; the test then feeds the manager's handler three
 * more results directly. Each result should reach the game's listener as one "fail" message with
 * its own code, and the list order pins the order in which the checks are reached.
 */
package com.dordavex.rh;

import android.os.Looper;

import com.dordavex.rh.channel.newrh.IAdapterImpl;
import com.dordavex.rh.entity.RHUserInfo;
import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.common.LoginMessageInfo;
import com.pelmetor.user.LoginInfo;
import com.pelmetor.zqsd.qszs.MainActivity;
import com.talsaro.sdk.Host;
import com.vqs456.sdk.VqsManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each failing step of a login reports its own 1021-n code; the platform is the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFailureTest {

	/**
	 * Builds a channel user whose user name equals its uid, with the token chosen by the caller.
	 */
	private static RHUserInfo channelUser(String uid, String token) {
		RHUserInfo user = new RHUserInfo();
		user.setUid(uid);
		user.setUserName(uid);
		user.setTimestamp("1700000000");
		user.setToken(token);
		return user;
	}

	@Test
	public void eachFailingStepReportsItsCode() throws Exception {
		MainActivity main = Host.launch();
		IAdapterImpl adapter = new IAdapterImpl();
		adapter.init(main, "", null, new HashMap<String, Object>(), msg -> { });
		LoginManager manager = new LoginManager(adapter);
		final List<String> got = new CopyOnWriteArrayList<String>();
		VqsManager.setAccount("");
		manager.login(main, new LoginInfo(), new ApiListenerInfo() {
			@Override
			public void onSuccess(Object obj) {
				LoginMessageInfo info = (LoginMessageInfo) obj;
				got.add(info.getResult() + " " + info.getMessage());
			}
		});
		// Waits for the empty-account login to report before injecting results, so that its answer
		// comes first in the list.
		Host.await(() -> got.size() == 1);
		// Three inputs follow: a user with a uid, one with an empty uid, and an object that is not
		// a channel user. Each is expected to fail at a different check.
		manager.handler.onSuccess(channelUser("alice", "forged"));
		manager.handler.onSuccess(channelUser("", "forged"));
		manager.handler.onSuccess("not a channel user");
		// Runs the queued main-thread work so all three answers arrive before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("fail 登录失败:-1(1021-4)", "fail 登录失败(1021-3)", "fail 登录失败(1021-2)", "fail 登录失败(1021-1)"), got);
	}
}
