/*
 * Runs the game screen's SDK calls on the default sy channel against a fresh MainActivity in each
 * test, with this test's Answers registered for logout and account switching and the channel
 * account preset to "alice". The login helper waits for count(1), so later logins in the same test
 * return at once and depend on their answer arriving during the call. Expectations are compared as
 * whole ordered lists of Answers strings.
 */
package com.talsaro.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.pelmetor.zqsd.qszs.MainActivity;
import com.pelmetor.zqsd.qszs.SplashActivity;
import com.sygame.sdk.YTAppService;
import com.sygame.sdk.YTSDKManager;
import com.talsaro.sdk.bean.RoleInfo;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import static com.talsaro.sdk.Host.await;
import static com.talsaro.sdk.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's calls through SYSDKManager on the sy channel (the default package). */
@RunWith(RobolectricTestRunner.class)
public class SyChannelTest {
	private MainActivity main;
	private SYSDKManager sdk;
	private final Host.Answers answers = new Host.Answers();

	@Before
	public void setUp() throws Exception {
		// Host.launch clears the static UID, username and logout flag before building the screen.
		main = Host.launch();
		sdk = SYSDKManager.getInstance(main);
		sdk.setUserLogoutListener(answers);
		sdk.setSwitchAccountListener(answers);
		// Sets the account the sy channel logs in as. Tests change it before login to get no
		// account or a different one.
		YTSDKManager.setAccount("alice");
	}

	private void login() throws Exception {
		sdk.login(main, false, answers);
		await(answers.count(1));
	}

	@Test
	public void loadsThePluginAndReadsTheManifest() {
		// Static fields that were filled while setUp's launch initialised the SDK.
		assertEquals("sy", SYSDKManager.channel_name);
		assertEquals("1001", SYSDKManager.appid);
		assertEquals("2002", SYSDKManager.gameid);
	}

	@Test
	public void initGoesOnWhereThePhoneStateMayNotBeRead() throws Exception {
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE));
		// Denies the phone-state permission only while a second screen launches, and restores it
		// in finally, even if launch throws, so later tests are unaffected.
		phone.setReadPhoneStatePermission(false);
		try {
			main = Host.launch();
		} finally {
			phone.setReadPhoneStatePermission(true);
		}
		login();
		assertEquals(Arrays.asList("login alice"), answers.got);
	}

	@Test
	public void loginFailsWithoutAccountAndDetectsAnAccountSwitch() throws Exception {
		// An empty account fails, the first real account logs in, and a different account at the
		// next login is reported through the logout listener with code 0 instead of as a login.
		// UID then holds the new account.
		YTSDKManager.setAccount("");
		login();
		YTSDKManager.setAccount("alice");
		login();
		YTSDKManager.setAccount("bob");
		login();
		assertEquals(Arrays.asList("login failed -1 请输入账号", "login alice", "logout 0 切换账号成功"), answers.got);
		assertEquals("bob", SYSDKManager.UID);
	}

	@Test
	public void logoutReachesBothListenersAndTheNextLoginIsNew() throws Exception {
		login();
		// answers receives two identical logout entries, and the login that follows reports the
		// new account as a fresh login.
		sdk.logout();
		YTSDKManager.setAccount("bob");
		login();
		assertEquals(Arrays.asList("login alice", "logout 0 注销成功", "logout 0 注销成功", "login bob"), answers.got);
	}

	@Test
	public void payNeedsLoginAndAnUnpaidOrderSendsTheCancelReport() throws Exception {
		// Before login, pay gives no answer at all, so the list stays empty.
		sdk.pay(main, "r1", "勇者", "3", "6", "1", "p1", "元宝", "元宝", "a", answers);
		assertTrue(answers.got.isEmpty());
		login();
		sdk.pay(main, "r1", "勇者", "3", "6", "1", "p1", "元宝", "元宝", "a", answers);
		// Index 0 now holds the login, so index 1 is this payment's unpaid answer, with the amount
		// echoed back.
		assertEquals("pay failed -1 未支付 6", answers.got.get(1));
		// The cancel report is logged from background work, so the test waits for the line
		// carrying the order id held in YTAppService.orderId.
		await(() -> logged("sygame", "payCancel {\"orderid\":\"" + YTAppService.orderId + "\"}"));
		// The paid flag is on only for this call and is turned off before the assertion, so the
		// answer must already be recorded when pay returns.
		YTSDKManager.setPaidForTest(true);
		sdk.pay(main, "r1", "勇者", "3", "6", "1", "p1", "元宝", "元宝", "a", answers);
		YTSDKManager.setPaidForTest(false);
		assertEquals("paid 6", answers.got.get(2));
	}

	@Test
	public void switchAccountAnswersTheNewAccountOrCancel() throws Exception {
		// Calls the channel directly, as if the switch happened inside it. An empty account is
		// answered as a cancel and leaves username at the last successful switch.
		YTSDKManager.getInstance(main).switchAccount("bob");
		YTSDKManager.getInstance(main).switchAccount("");
		assertEquals(Arrays.asList("switch bob", "switch cancel"), answers.got);
		assertEquals("bob", SYSDKManager.username);
	}

	@Test
	public void roleDataShowsTheDebugRoleDialog() throws Exception {
		// Debug is turned on only for this test and turned off at its end.
		YTAppService.isDebug = true;
		RoleInfo role = new RoleInfo();
		role.setServerName("一区");
		role.setRoleName("勇者");
		sdk.updateGameRoleData(main, role);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("勇者"));
		YTAppService.isDebug = false;
	}

	@Test
	public void exitAsksAndAnswersYesOrNo() throws Exception {
		sdk.exit(main, answers);
		// Each exit shows a dialog. Clicking "取消" answers "exit cancel", and clicking "确定" answers
		// "exit".
		Host.click("取消");
		sdk.exit(main, answers);
		Host.click("确定");
		assertEquals(Arrays.asList("exit cancel", "exit"), answers.got);
	}

	@Test
	public void realNameIsVerifiedForTheAccountLoggedIn() throws Exception {
		login();
		// Only the account that logged in comes back as verified.
		sdk.queryRealNameVerify("alice", answers);
		sdk.queryRealNameVerify("bob", answers);
		assertEquals(Arrays.asList("login alice", "verified true", "verified false"), answers.got);
	}

	@Test
	public void destroyingTheGameScreenRecyclesTheChannel() {
		// Builds a separate screen outside Host.launch, drives it through pause, stop and destroy,
		// and then looks for the channel's log line.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.pause().stop().destroy();
		assertTrue(logged("sygame", "recycled"));
	}

	@Test
	public void splashOpensTheGameScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the clock two seconds so the splash finishes and onFinish starts the game
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
