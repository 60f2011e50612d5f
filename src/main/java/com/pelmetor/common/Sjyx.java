/*
 * A static front for the game. Every lifecycle and account call goes straight to one IAdapterImpl
 * created when the class loads, and the LoginManager built on it holds the login state.
 * initInterface and payment each run a platform request on a new thread and then return to the
 * activity's UI thread through runOnUiThread, so the game's listeners run there. A successful init
 * reply stores initData and channelParams in the login manager. payment reads the SJ_uid of the
 * current user info and the pay token from PayTokenStore.
 */
package com.pelmetor.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dordavex.rh.LoginManager;
import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.channel.newrh.IAdapterImpl;
import com.dordavex.rh.config.ApiConfig;
import com.dordavex.rh.config.PayTokenStore;
import com.dordavex.rh.dialog.UpdateDialog;
import com.dordavex.rh.dialog.UpdateDialogListener;
import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.listener.RHExitListener;
import com.dordavex.rh.listener.RHInitLisener;
import com.dordavex.rh.listener.RHLogoutLisenter;
import com.dordavex.rh.listener.RHPayLisenter;
import com.dordavex.rh.message.InitMessage;
import com.dordavex.rh.utils.HttpUtil;
import com.pelmetor.pay.SjyxPaymentInfo;
import com.pelmetor.user.LoginInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The fusion SDK's entry for the game: each call goes to the channel adapter, through the
 * platform server where the call needs it. Requests run off the UI thread and answer on it.
 */
public class Sjyx {

	/**
	 * A single adapter and login manager serve every call for the life of the process.
	 */
	private static final IAdapter adapter = new IAdapterImpl();
	private static final LoginManager loginManager = new LoginManager(adapter);

	public static boolean startWelcomanie(Activity activity) {
		return adapter.getISdkAdapter().startWelcomanie(activity);
	}

	/**
	 * Called from DordavexApplication.onCreate, which runs before any activity is created.
	 */
	public static void applicationInit(Context context) {
		adapter.getISdkAdapter().onApplicationInit(context);
	}

	public static void applicationDestroy(Context context) {
		adapter.getISdkAdapter().applicationDestroy(context);
	}

	public static void onCreate(Activity activity) {
		adapter.getIActivityAdapter().onCreate(activity);
	}

	public static void onPause(Activity activity) {
		adapter.getIActivityAdapter().onPause(activity);
	}

	public static void onResume(Activity activity) {
		adapter.getIActivityAdapter().onResume(activity);
	}

	public static void onstop(Activity activity) {
		adapter.getIActivityAdapter().onStop(activity);
	}

	public static void onRestart(Activity activity) {
		adapter.getIActivityAdapter().onRestart(activity);
	}

	public static void onDestroy(Activity activity) {
		adapter.getIActivityAdapter().onDestroy(activity);
	}

	public static void onNewIntent(Intent intent) {
		adapter.getIActivityAdapter().onNewIntent(intent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		adapter.getIActivityAdapter().onActivityResult(activity, requestCode, resultCode, data);
	}

	/**
	 * Asks the platform for the init data and any update, then inits the channel adapter. A failed
	 * request or a false result calls listener.fail.
	 */
	public static void initInterface(final Activity activity, final int appId, String appKey, String agent,
			boolean isLandscape, final InitListener listener) {
		// The request blocks, so it runs on a new thread; its reply, even a null one, is handed
		// back to the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("appid", appId);
				// Only the first RH id is sent, along with the app's versionName.
				map.put("rhid", adapter.getRHID()[0]);
				map.put("version", getVersionName(activity));
				// channelParams later stores this map, not the one that getInitMap returns.
				final JSONObject reply = HttpUtil.request(ApiConfig.INIT_URL, adapter.getIHelperAdapter().getInitMap(map));
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onInitReply(activity, reply, map, listener);
					}
				});
			}
		}).start();
	}

	private static void onInitReply(final Activity activity, JSONObject reply, final HashMap<String, Object> map,
			final InitListener listener) {
		if (reply == null) {
			listener.fail("网络异常");
			return;
		}
		final InitMessage message = new InitMessage();
		// The opt getters fill absent keys with false, 0 or "", and data with null, so a reply
		// without result takes the fail path.
		message.setResult(reply.optBoolean("result"));
		message.setCode(reply.optInt("code"));
		message.setMessage(reply.optString("message"));
		message.setData(reply.optJSONObject("data"));
		message.setIfOpenSelf(reply.optString("ifOpenSelf"));
		message.setUpdate(reply.optBoolean("update"));
		message.setType(reply.optString("type"));
		message.setUrl(reply.optString("url"));
		message.setInfo(reply.optString("info"));
		if (!message.isResult()) {
			listener.fail(message.getMessage());
			return;
		}
		// Stored only after a successful result, so a failed init leaves the earlier values in
		// place.
		loginManager.initData = message.getData();
		loginManager.channelParams = map;
		final String jsonData = reply.toString();
		// With no update, the adapter's init runs at once.
		if (!message.isUpdate()) {
			initAdapter(activity, jsonData, message, map, listener);
			return;
		}
		// A forced update hides "later", so it goes no further than the download page.
		new UpdateDialog(activity, message.getUrl(), message.getInfo(), "force".equals(message.getType()),
				new UpdateDialogListener() {
					@Override
					public void onUpdateLater(UpdateDialog dialog) {
						// Choosing later dismisses the dialog and continues init with the same
						// reply and map.
						dialog.dismiss();
						initAdapter(activity, jsonData, message, map, listener);
					}

					@Override
					public void onUpdate(UpdateDialog dialog, String url) {
						// Opens the url in an external viewer and leaves the dialog up, so init
						// waits until later is chosen.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).show();
	}

	private static void initAdapter(Activity activity, String jsonData, InitMessage message,
			HashMap<String, Object> map, final InitListener listener) {
		// Only the adapter's success is connected; InitListener.fail is reached only from
		// onInitReply.
		adapter.getISdkAdapter().init(activity, jsonData, message.getData(), map, new RHInitLisener() {
			@Override
			public void Success(String msg) {
				listener.Success(msg);
			}
		});
	}

	/**
	 * Returns "" when the package info cannot be found, and that empty version is still sent.
	 */
	private static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void setUserListener(final UserApiListenerInfo listener) {
		// Only logout is forwarded, with a fixed message string.
		adapter.getIUserAdapter().setLogoutLisenter(new RHLogoutLisenter() {
			@Override
			public void logoutSuccess() {
				listener.onLogout("注销成功");
			}
		});
	}

	public static void login(Activity activity, LoginInfo loginInfo, ApiListenerInfo listener) {
		// Each call replaces the login manager's handler and listener.
		loginManager.login(activity, loginInfo, listener);
	}

	/**
	 * Orders at the platform, then pays through the channel adapter. A failed order is handed to
	 * listener.onSuccess as its message.
	 */
	public static void payment(final Activity activity, final SjyxPaymentInfo payInfo, final ApiListenerInfo listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("appid", payInfo.getAppId());
				// uid is "" before any login and otherwise the stored SJ_uid, which may itself be
				// unset.
				map.put("uid", loginManager.sdkUserInfo == null ? "" : loginManager.sdkUserInfo.getSJ_uid());
				// The token from the last login, or null when none has stored one.
				map.put("paytoken", PayTokenStore.payToken);
				map.put("amount", payInfo.getAmount());
				map.put("billno", payInfo.getBillNo());
				map.put("productname", payInfo.getProductname());
				map.put("roleid", payInfo.getRoleid());
				map.put("rolename", payInfo.getRolename());
				map.put("serverid", payInfo.getServerId());
				final JSONObject reply = HttpUtil.request(ApiConfig.PAY_URL, adapter.getIHelperAdapter().getPayMap(map));
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A missing code reads as -1, and any code other than 0 is a failure; for
						// example {"code":3,"message":"m"} calls onSuccess("m").
						if (reply == null || reply.optInt("code", -1) != 0) {
							listener.onSuccess(reply == null ? "网络异常" : reply.optString("message"));
							return;
						}
						// The role passed is the one that setExtData last stored in the adapter.
						adapter.getIPayAdapter().pay(activity, reply.optJSONObject("data"), payInfo,
								adapter.getIUserAdapter().getGameRoleInfo(), new RHPayLisenter() {
									@Override
									public void success(String msg) {
										listener.onSuccess(msg);
									}
								});
					}
				});
			}
		}).start();
	}

	public static void setExtData(Activity activity, String ext, String sceneId, String roleId, String roleName,
			String roleLevel, String serverId, String serverName, String balance, String vip, String party,
			long roleCreateTime, long roleLevelTime) {
		// A new role is built on every call and replaces the adapter's previous one; only the
		// scene, role id, name, level, balance and server name are copied.
		GameRoleInfo info = new GameRoleInfo();
		info.setScene_Id(sceneId);
		info.setRoleId(roleId);
		info.setRoleName(roleName);
		info.setRoleLevel(roleLevel);
		info.setBalance(balance);
		info.setZoneName(serverName);
		adapter.getIUserAdapter().setGameRoleInfo(activity, info);
	}

	public static void exit(Activity activity, ExitListener listener) {
		adapter.getISdkAdapter().exit(activity, new RHExitListener() {
		});
	}
}
