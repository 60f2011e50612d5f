/*
 * Runs the game screen's SDK calls on the dysijiuu channel, relaunching the screen with a chosen
 * installed version name to steer the update check: 1.1.0 matches the server's newest and 1.0.0 is
 * older. The single Answers object is registered only for logout; login receives it with each
 * call. Helpers build roles and wait for answers or log lines written on background threads. Pay
 * and login replies are checked against the normal server and against a bare local HTTP server
 * reached by swapping http.proxyPort.
 */
package com.talsaro.sdk.dysijiuu;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordavex.rh.config.PayTokenStore;
import com.dordavex.rh.dialog.UpdateDialog;
import com.pelmetor.zqsd.qszs.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.talsaro.sdk.Host;
import com.talsaro.sdk.SYSDKManager;
import com.talsaro.sdk.bean.RoleInfo;
import com.talsaro.sdk.widget.SyProgressDialog;
import com.talsaro.sdk.widget.SyUpdateDialog;
import com.vqs456.sdk.VqsManager;

import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.talsaro.sdk.Host.await;
import static com.talsaro.sdk.Host.dialog;
import static com.talsaro.sdk.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's calls through SYSDKManager on the dysijiuu package: Sjyx, the RH core, the VQS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DysijiuuChannelTest {
	private MainActivity main;
	private SYSDKManager sdk;
	private final Host.Answers answers = new Host.Answers();

	/** The installed app's version; the server stand-in's newest is 1.1.0. */
	private void install(String version) {
		Context app = RuntimeEnvironment.getApplication();
		// Writes versionName into Robolectric's package info so the app reports it, which means
		// this must run before Host.launch.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
	}

	private void launch(String version) throws Exception {
		install(version);
		main = Host.launch();
		sdk = SYSDKManager.getInstance(main);
		sdk.setUserLogoutListener(answers);
		// Sets the VQS account the channel login returns; an empty account makes the channel login
		// fail.
		VqsManager.setAccount("alice");
	}

	private void login() throws Exception {
		sdk.login(main, false, answers);
		await(answers.count(1));
	}

	/**
	 * Sets only the fields these tests check; balance, VIP level, party and the time fields stay
	 * null.
	 */
	private RoleInfo role(boolean create, String level) {
		RoleInfo role = new RoleInfo();
		role.setServerID("1");
		role.setServerName("一区");
		role.setRoleID("r1");
		role.setRoleName("勇者");
		role.setRoleLevel(level);
		role.setCreateRole(create);
		return role;
	}

	@Before
	public void setUp() throws Exception {
		launch("1.1.0");
	}

	@Test
	public void loadsThePlugin() {
		assertEquals("dysijiuu", SYSDKManager.channel_name);
	}

	@Test
	public void anOfferedUpdateDownloadsWithProgress() throws Exception {
		// Relaunches with an older version, 1.0.0 against 1.1.0, so that the update dialog
		// appears.
		launch("1.0.0");
		await(() -> dialog() instanceof SyUpdateDialog);
		Host.click("立即更新");
		DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		// Confirming queues exactly one download whose URL ends with a file name made from 2002
		// and the newest version, and the progress dialog takes the update dialog's place.
		assertEquals(1, shadowOf(manager).getRequestCount());
		assertTrue(shadowOf(shadowOf(manager).getRequest(0)).getUri().toString().endsWith("/download/2002-1.1.0.apk"));
		assertTrue(dialog() instanceof SyProgressDialog);
	}

	@Test
	public void upToDateGoesOnToThePluginInit() throws Exception {
		// With the version already the newest, no dialog is showing once the up-to-date log line
		// appears.
		await(() -> logged("SYSDK", "已是最新版本"));
		assertNull(dialog());
	}

	@Test
	public void loginShowsTheSplashAndReachesTheGame() throws Exception {
		// Counts the decor's children first, so the view login adds at that index can be checked
		// as the ImageView splash.
		ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
		int views = decor.getChildCount();
		sdk.login(main, false, answers);
		assertTrue(decor.getChildAt(views) instanceof ImageView);
		await(answers.count(1));
		// The user name joins the channel name, a middle part and the VQS account, giving
		// dysijiuu___sj737_alice. The pay token stored during login must be 32 characters long.
		assertEquals(Arrays.asList("login dysijiuu___sj737_alice"), answers.got);
		assertTrue(PayTokenStore.payToken.length() == 32);
		// The registration reply is logged after the game's answer arrives, so the test waits for
		// it separately.
		await(() -> logged("RH", "RegLogin: {\"code\":0"));
	}

	@Test
	public void aChannelLoginFailureReachesTheGame() throws Exception {
		VqsManager.setAccount("");
		login();
		// The channel's failure reaches the game with code 0 and the channel's own message.
		assertEquals(Arrays.asList("login failed 0 登录失败:-1(1021-4)"), answers.got);
	}

	@Test
	public void anUpdateAtLoginOpensItsPageOrWaits() throws Exception {
		launch("1.0.0");
		sdk.login(main, false, answers);
		// Choosing "更新" opens a VIEW intent and gives the game no answer. A second login shows the
		// dialog again, and choosing "下次更新" goes on to the normal login answer.
		await(() -> dialog() instanceof UpdateDialog);
		Host.click("更新");
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(answers.got.isEmpty());
		sdk.login(main, false, answers);
		await(() -> dialog() instanceof UpdateDialog && dialog() != null);
		Host.click("下次更新");
		await(answers.count(1));
		assertEquals("login dysijiuu___sj737_alice", answers.got.get(0));
	}

	@Test
	public void theChannelsLogoutReachesTheGame() throws Exception {
		login();
		// A logout started on the channel side reaches the game with code 1, where the sy channel
		// uses 0.
		VqsManager.getInstance().logOut();
		assertEquals("logout 1 注销成功", answers.got.get(1));
	}

	@Test
	public void payGoesThroughTheAdapterInCentsAndEndsUnpaid() throws Exception {
		login();
		// Pays 6 yuan, which the log shows as 600.00 fen, that is, yuan times 100. The non-numeric
		// amount then fails with code 2 and echoes the text it was given.
		sdk.pay(main, "r1", "勇者", "3", "6", "1", "p1", "元宝", "元宝", "a", answers);
		await(answers.count(2));
		sdk.pay(main, "r1", "勇者", "3", "abc", "1", "p1", "元宝", "元宝", "a", answers);
		await(answers.count(3));
		// subList(1, 3) skips the login answer at index 0.
		assertEquals(Arrays.asList("pay failed -2 支付结束 6", "pay failed 2 金额无效 abc"), answers.got.subList(1, 3));
		assertTrue(logged("vqs", "pay 600.00 fen"));
	}

	@Test
	public void aReplyWithCodeZeroButNoDataIsAFailure() throws Exception {
		login();
		// Port 0 lets the system pick a free port. Every path answers with the same 10-byte body
		// {"code":0}, which carries no data.
		HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bare.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 10);
			exchange.getResponseBody().write("{\"code\":0}".getBytes("UTF-8"));
			exchange.close();
		});
		bare.start();
		// Points http.proxyPort at the bare server for the try block and restores it in finally.
		// System.setProperty throws on a null value, so a previous value must already be set.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(bare.getAddress().getPort()));
		try {
			sdk.pay(main, "r1", "勇者", "3", "6", "1", "p1", "元宝", "元宝", "a", answers);
			await(answers.count(2));
			// This login gets the same bare reply. The earlier login answer is already counted, so
			// count(3) is the wait that matters.
			login();
			await(answers.count(3));
		} finally {
			System.setProperty("http.proxyPort", port);
			bare.stop(0);
		}
		// Code 0 without data fails as -99 with an empty message, for both pay and login.
		assertEquals(Arrays.asList("pay failed -99  6", "login failed -99 "), answers.got.subList(1, 3));
	}

	@Test
	public void roleDataIsCreateThenEnterThenLevelUp() throws Exception {
		login();
		// The same role is reported three times: created, then existing at the same level, then at
		// a higher level, and each report is logged with its scene name.
		sdk.updateGameRoleData(main, role(true, "1"));
		await(() -> logged("blend", "scene_Id is createRole"));
		sdk.updateGameRoleData(main, role(false, "1"));
		await(() -> logged("blend", "scene_Id is enterServer"));
		sdk.updateGameRoleData(main, role(false, "2"));
		await(() -> logged("blend", "scene_Id is levelUp"));
		// The kept game info carries the latest level, 2, with empty entries for fields the role
		// never set.
		assertTrue(logged("vqs", "game info kept: [1sj737_alice, 勇者, , 2, , 0, , , 一区]"));
	}

	@Test
	public void exitConfirmedFinishesTheGame() throws Exception {
		login();
		sdk.exit(main, answers);
		Host.click("确定");
		// Confirming the exit dialog finishes the game screen through the onSuccess callback in
		// MainActivity.
		assertTrue(main.isFinishing());
	}
}
