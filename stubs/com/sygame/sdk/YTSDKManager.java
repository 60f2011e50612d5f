/* Stand-in for the sygame channel SDK (sign-in and billing service, not rebuilt): only what the sy plugin calls. */
package com.sygame.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.pelmetor.crypto.TokenUtils;
import com.sygame.sdk.domain.LoginErrorMsg;
import com.sygame.sdk.domain.LogincallBack;
import com.sygame.sdk.domain.OnLoginListener;
import com.sygame.sdk.domain.OnPaymentListener;
import com.sygame.sdk.domain.OnSwitchAccountListener;
import com.sygame.sdk.domain.OnUserOutListener;
import com.sygame.sdk.domain.OnVerifyListener;
import com.sygame.sdk.domain.PaymentCallbackInfo;
import com.sygame.sdk.domain.PaymentErrorMsg;
import com.talsaro.sdk.listener.OnUserLogoutListener;

/**
 * Signs in the account that setAccount gave (standing for the channel's login screen) and answers
 * every payment unpaid, unless a test's own call to setPaidForTest says otherwise.
 */
public class YTSDKManager {
	private static YTSDKManager instance;
	private static String account;
	private static boolean paid = false;
	private static int orderCount = 0;

	private String loggedIn;
	private boolean floatViewShown;
	private String[] role;
	private OnUserOutListener userOutListener;
	private OnUserLogoutListener logoutListener;
	private OnSwitchAccountListener switchAccountListener;

	public static synchronized YTSDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new YTSDKManager();
		}
		return instance;
	}

	/** Stand-in only: the account typed into the channel's login screen; null or "" for none. */
	public static void setAccount(String name) {
		account = name;
	}

	/** Stand-in only, for tests: whether the billing answers paid. */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	private LogincallBack signIn(String name) {
		LogincallBack callBack = new LogincallBack();
		callBack.username = name;
		callBack.logintime = System.currentTimeMillis() / 1000;
		callBack.memkey = TokenUtils.md5Hex(name + callBack.logintime);
		callBack.sign = TokenUtils.md5Hex(callBack.memkey + name);
		loggedIn = name;
		return callBack;
	}

	public void showLogin(Context context, boolean isShowQuickLogin, OnLoginListener listener) {
		if (account == null || account.isEmpty()) {
			listener.loginError(new LoginErrorMsg(-1, "请输入账号"));
			return;
		}
		listener.loginSuccess(signIn(account));
	}

	public void showFloatView() {
		floatViewShown = loggedIn != null;
		Log.i("sygame", "float view shown: " + floatViewShown);
	}

	public void recycle() {
		floatViewShown = false;
		Log.i("sygame", "recycled");
	}

	public void setGameRoleInfo(Context context, String serverId, String serverName, String roleName, String roleId,
			String balance, String vip, String level, String party, String createTime, boolean isCreate) {
		role = new String[] { serverId, serverName, roleName, roleId, balance, vip, level, party, createTime,
				String.valueOf(isCreate) };
		Log.i("sygame", "role kept: " + java.util.Arrays.toString(role));
	}

	public void setUserOutListener(OnUserOutListener listener) {
		userOutListener = listener;
	}

	public void setLogoutListener(OnUserLogoutListener listener) {
		logoutListener = listener;
	}

	public void logout() {
		loggedIn = null;
		floatViewShown = false;
		if (userOutListener != null) {
			userOutListener.useroutSuccess(0, "注销成功");
		}
		if (logoutListener != null) {
			logoutListener.onLogoutSuccess(0, "注销成功");
		}
	}

	public void showPay(Context context, String roleId, String rolename, String rolelevel, String money,
			String serverid, String productName, String productDesc, String attach, OnPaymentListener listener) {
		YTAppService.orderId = "SY" + System.currentTimeMillis() + (++orderCount);
		if (paid) {
			PaymentCallbackInfo info = new PaymentCallbackInfo();
			info.money = money;
			info.msg = "支付成功";
			listener.paymentSuccess(info);
			return;
		}
		PaymentErrorMsg error = new PaymentErrorMsg();
		error.code = -1;
		error.msg = "未支付";
		error.money = money;
		listener.paymentError(error);
	}

	public void exit(Context context, final com.sygame.sdk.util.DialogUtil.OnExitListener listener) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("确定要退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.success();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.fail();
					}
				}).show();
	}

	public void setSwitchAccountListener(OnSwitchAccountListener listener) {
		switchAccountListener = listener;
	}

	/** Stand-in only: the channel's own "switch account"; null or "" cancels. */
	public void switchAccount(String name) {
		if (switchAccountListener == null) {
			return;
		}
		if (name == null || name.isEmpty()) {
			switchAccountListener.switchCancel();
			return;
		}
		switchAccountListener.switchSuccess(signIn(name));
	}

	public void queryRealNameVerify(String userName, OnVerifyListener listener) {
		listener.onVerifyResult(userName != null && userName.equals(loggedIn));
	}
}
