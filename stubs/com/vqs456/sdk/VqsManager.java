/* Stand-in for the VQS channel SDK (sign-in and billing service, not rebuilt): only what the newrh adapter calls. */
package com.vqs456.sdk;

import android.app.Activity;
import android.util.Log;

import com.pelmetor.crypto.TokenUtils;
import com.vqs456.sdk.http.LogOutListener;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;

/**
 * Signs in the account that setAccount gave (standing for the channel's login screen), answering
 * on a worker thread as a network SDK does; every payment is cancelled unpaid.
 */
public class VqsManager {
	private static final VqsManager instance = new VqsManager();
	private static String account;

	private LoginListener loginListener;
	private PayListener payListener;
	private LogOutListener logOutListener;
	private String[] gameInfo;

	public static VqsManager getInstance() {
		return instance;
	}

	/** Stand-in only: the account typed into the channel's login screen; null or "" for none. */
	public static void setAccount(String name) {
		account = name;
	}

	public void init(Activity activity, LoginListener loginListener, PayListener payListener) {
		this.loginListener = loginListener;
		this.payListener = payListener;
	}

	public void setLogOutListerner(LogOutListener listener) {
		this.logOutListener = listener;
	}

	public void login() {
		final String name = account;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (name == null || name.isEmpty()) {
					loginListener.LoginFailure("-1");
					return;
				}
				String logintime = String.valueOf(System.currentTimeMillis() / 1000);
				loginListener.LoginSuccess("success", name, name, logintime, TokenUtils.md5Hex(name + logintime));
			}
		}).start();
	}

	public void Pay(String value, String productName, String billNo, String extra) {
		Log.i("vqs", "pay " + value + " fen for " + productName + ", bill " + billNo);
		payListener.PayCancel("未支付");
	}

	/** Stand-in only: the channel's own "log out". */
	public void logOut() {
		if (logOutListener != null) {
			logOutListener.LogOut("logout");
		}
	}

	public void setGameInfo(String roleId, String roleName, String roleCTime, String roleLevel, String vip,
			String balance, String party, String serverId, String serverName) {
		gameInfo = new String[] { roleId, roleName, roleCTime, roleLevel, vip, balance, party, serverId, serverName };
		Log.i("vqs", "game info kept: " + java.util.Arrays.toString(gameInfo));
	}

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}
}
