/*
 * Drives login, payment, role reporting and exit through static Sjyx calls and keeps the state
 * those calls share. The first step is login: it stores the activity, initialises Sjyx, and logs
 * in only from the init success callback. That callback also stores the uid which
 * updateGameRoleData folds into the role id that pay sends. A static first-access flag, set by
 * login and by the logout callbacks, lets updateGameRoleData report one enter-server event before
 * it switches to level-up events.
 */
package com.talsaro.sdk.dysijiuu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.common.ExitListener;
import com.pelmetor.common.InitListener;
import com.pelmetor.common.LoginMessageInfo;
import com.pelmetor.common.Sjyx;
import com.pelmetor.common.UserApiListenerInfo;
import com.pelmetor.pay.SjyxPaymentInfo;
import com.pelmetor.user.LoginInfo;
import com.talsaro.sdk.SYSDKManager;
import com.talsaro.sdk.bean.RoleInfo;
import com.talsaro.sdk.impl.TalsaroSDKImpl;
import com.talsaro.sdk.listener.LoginResult;
import com.talsaro.sdk.listener.OnExitListener;
import com.talsaro.sdk.listener.OnLoginListener;
import com.talsaro.sdk.listener.OnPaymentListener;
import com.talsaro.sdk.listener.OnSwitchAccountListener;
import com.talsaro.sdk.listener.OnUserLogoutListener;
import com.talsaro.sdk.utils.SyLogUtil;
import com.sygame.sdk.domain.OnVerifyListener;

/**
 * Maps TalsaroSDKImpl calls onto Sjyx. The lifecycle methods use the activity saved by login,
 * which is null until login runs.
 */
public class TalsaroSDK implements TalsaroSDKImpl {
	/**
	 * Static, so it is shared by every instance; true means the next non-create role update is
	 * reported as entering a server.
	 */
	private static boolean isFirstAccess = false;
	/**
	 * These credentials are sent unchanged with init, login and every payment.
	 */
	private final int appId = 0;
	private final String appKey = "YOUR_APP_KEY";
	private OnUserLogoutListener logoutListener;
	/**
	 * Uid from the last successful login, null before then; it becomes part of the role id built
	 * in updateGameRoleData.
	 */
	private String gameUid;
	private String roleId;
	private Activity activity;

	@Override
	public void init(Context context) {
	}
	
	@Override
	public void onCreate() {
		
	}

	@Override
	public void login(final Context context, boolean isShowQuickLogin, final OnLoginListener listener) {
		isFirstAccess = true;
		// The cast throws ClassCastException when context is not an Activity; exit also uses this
		// saved activity.
		activity = (Activity) context;
		// These three calls run on every login, before initInterface. The actual login waits for
		// the init Success callback below, so a failed init is only logged and never reaches the
		// OnLoginListener.
		Sjyx.startWelcomanie(activity);
		Sjyx.applicationInit(activity);
		Sjyx.onCreate(activity);
		// 初始化
		Sjyx.initInterface(activity, appId, appKey, "", true, new InitListener() {

			@Override
			public void fail(String s) {
				SyLogUtil.i("49游Sdk初始化失败:" + s);
			}

			@Override
			public void Success(String s) {
				SyLogUtil.i("49游Sdk初始化成功:" + s);
				LoginInfo loginInfo = new LoginInfo();
				loginInfo.setAppid(appId);
				loginInfo.setAppkey(appKey);
				// AGENT 默认值 ""
				loginInfo.setAgent("");
				// 区（选填）
				loginInfo.setServer_id("");
				// 横屏（landscape） 和竖屏（portrait）
				loginInfo.setOritation("landscape");
				// Registered on each successful init. A logout sets the first-access flag again,
				// and when the logout text equals the literal checked below, SYSDKManager.UID is
				// cleared as well.
				Sjyx.setUserListener(new UserApiListenerInfo() {
					
					@Override
					public void onLogout(Object arg0) {
						super.onLogout(arg0);
						isFirstAccess = true;
						SyLogUtil.i("49游Sdk注销成功:" + arg0.toString());
						if ("切换账号".equals(arg0.toString())) {
							SyLogUtil.i("init切换账号");
							SYSDKManager.UID=null;
						}
						if (logoutListener != null) {
							logoutListener.onLogoutSuccess(1, "注销成功");
						}
					}
				});

				Sjyx.login(((Activity) context), loginInfo, new ApiListenerInfo() {
					@Override
					public void onSuccess(Object arg0) {
						super.onSuccess(arg0);
						if (arg0 != null) {
							LoginMessageInfo loginMessageInfo = (LoginMessageInfo) arg0;
							String result = loginMessageInfo.getResult();
							String message = loginMessageInfo.getMessage();
							String userName = loginMessageInfo.getUserName();
							String uid = loginMessageInfo.getUid();
							String timeStamp = loginMessageInfo.getTimestamp();
							String memKey = loginMessageInfo.getToken();

							SyLogUtil.i("登录结果result:" + result + "|msg:" + message + "|username:" + userName + "|uid:"
									+ uid + "|timeStamp:" + timeStamp);
							if (listener != null) {
								// Only an exact "success" result counts: the uid is kept for later
								// role ids and returned as the username, with the token as memkey.
								// Any other result reports failure code 0 with the message from
								// the callback. A null callback object or a null listener means
								// nothing is reported.
								if (result.equals("success")) {
									LoginResult loginResult = new LoginResult();
									gameUid = uid;
									loginResult.username = uid;
									loginResult.memkey = memKey;
									listener.onLoginSuccess(loginResult);

								} else {
									listener.onLoginFailure(0, message);
								}
							}
						}
					}

				});
			}

		});
	}

	@Override
	public void logout() {
		// Registers a logout callback that differs from the one set in login only in that the
		// matched text clears SYSDKManager.isLogout instead of SYSDKManager.UID.
		Sjyx.setUserListener(new UserApiListenerInfo() {

			@Override
			public void onLogout(Object arg0) {
				super.onLogout(arg0);
				isFirstAccess = true;
				SyLogUtil.i("49游Sdk注销成功:" + arg0.toString());
				if ("切换账号".equals(arg0.toString())) {
					SYSDKManager.isLogout=false;
					SyLogUtil.i("logout切换账号");
				}
				if (logoutListener != null) {
					logoutListener.onLogoutSuccess(1, "注销成功");
				}
			}
		});
	}

	@Override
	public void exit(Context context, OnExitListener listener) {
		// Uses the activity saved by login, not the context argument. A successful exit ends the
		// process with System.exit(0), and a failed one is ignored.
		Sjyx.exit(activity, new ExitListener() {

			@Override
			public void fail(String arg0) {

			}

			@Override
			public void ExitSuccess(String arg0) {
				System.exit(0);
			}
		});
	}

	@Override
	public void pay(Context context, String roleid, String rolename, String rolelevel, final String money,
			String serverid, String productId, String productName, String productDesc, final String attach,
			final OnPaymentListener listener) {
		// The amount string is passed through unchanged with a multiple of 100, and attach is sent
		// as both the bill number and the extra info.
		SjyxPaymentInfo payInfo = new SjyxPaymentInfo();
		payInfo.setAppId(appId); // 厂商id
		payInfo.setAppKey(appKey); // 厂商key
		payInfo.setAgent(""); // agentid渠道
		payInfo.setServerId(serverid);// 区服id
		payInfo.setRolename(rolename);// 角色名称
		payInfo.setLevel(rolelevel);// 角色等级
		payInfo.setRoleid(roleId);// 角色id
		payInfo.setGameuid(gameUid);
		payInfo.setProductname(productName);// 商品名称
		payInfo.setAmount(money); // 支付金额
		payInfo.setBillNo(attach); // 订单号
		payInfo.setExtraInfo(attach); // 订单号
		payInfo.setUid(""); // 玩家uid
		payInfo.setMultiple(100); // 充值比例
		payInfo.setGameMoney(productName);
		payInfo.setProductId(productId);

		Sjyx.payment((Activity) context, payInfo, new ApiListenerInfo() {
			@Override
			public void onSuccess(Object arg0) {
				super.onSuccess(arg0);
				if (arg0 != null && listener != null) {
					listener.onPayFailure(-2, "支付结束", money);
				}
			}
		});

	}

	@Override
	public void setUserLogoutListener(OnUserLogoutListener listener) {
		// A null listener is ignored, so the previously set listener stays in place.
		if (listener != null) {
			this.logoutListener = listener;
		}
	}

	@Override
	public void updateGameRoleData(Context context, RoleInfo roleInfo) {
		String sceneId = "";
		// The role id is the server id followed by the login uid as text, so server "3" and uid
		// "1001" give "31001". Before any login gameUid is null, and the id ends in "null".
		roleId = roleInfo.getServerID()+gameUid;
		if (roleInfo.isCreateRole()) {
			sceneId = "createRole";
		} else {
			// After login sets the flag, the first non-create update sends enterServer and clears
			// it. Each later one sends levelUp until login or a logout callback sets the flag
			// again; a create-role update leaves the flag alone.
			if (isFirstAccess) {
				sceneId = "enterServer";
				isFirstAccess = false;
			} else {
				sceneId = "levelUp";
			}
		}
		SyLogUtil.i("角色升级场景sceneId:"+sceneId);
		
		try {
			Sjyx.setExtData(((Activity) context), "", sceneId, 
					roleId,//角色ID
					roleInfo.getRoleName(), //角色名称
					roleInfo.getRoleLevel(), //角色等级
					roleInfo.getServerID(),//服务器ID
					roleInfo.getServerName(),// 服务器名称
					"0",//代币数量，如果没有则传0
					"vip0",//VIP等级
					"工会",//公会
					Long.valueOf(roleInfo.getRoleCreateTime()), //角色创建时间
					Long.valueOf(roleInfo.getRoleLevelUpTime())); //角色等级变化时间
		} catch (NumberFormatException e) {
			// If either time does not parse as a long, both timestamps become the current time in
			// milliseconds while every other field is sent as before.
			SyLogUtil.i("获取时间参数失败，转为当前时间");
			Sjyx.setExtData(((Activity) context), "", sceneId, roleId, roleInfo.getRoleName(), roleInfo.getRoleLevel(),
					roleInfo.getServerID(), roleInfo.getServerName(), "0", "vip0", "工会", System.currentTimeMillis(),
					System.currentTimeMillis()); 
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		Sjyx.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sjyx.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		Sjyx.onPause(activity);
	}

	@Override
	public void onDestroy() {
		// Activity-level teardown is forwarded before the application-level teardown.
		Sjyx.onDestroy(activity);
		Sjyx.applicationDestroy(activity);
	}

	@Override
	public void onStop() {
		Sjyx.onstop(activity);
	}

	@Override
	public void onResume() {
		Sjyx.onResume(activity);
	}

	@Override
	public void setUID(String uid) {

	}

	@Override
	public void setSwitchAccountListener(OnSwitchAccountListener switchAccountListener) {

	}

	@Override
	public void queryRealNameVerify(String uid, OnVerifyListener listener) {

	}

	@Override
	public void onBackPressed() {

	}
	@Override
	public void onStart() {
		
	}

	@Override
	public void onRestart() {
		Sjyx.onRestart(activity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

}
