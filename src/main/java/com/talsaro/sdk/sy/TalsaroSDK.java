/*
 * Adapts sygame's YTSDKManager to the TalsaroSDKImpl interface by forwarding each call and copying
 * sygame callback data into this SDK's LoginResult, PaymentResult and listener calls. init must
 * run before anything else, since it creates the manager. login, logout, pay and
 * setUserLogoutListener use the manager without a null check, while exit, account switching, role
 * updates and the real-name query do nothing when it is null. Every lifecycle hook except
 * onDestroy is empty, and onDestroy recycles the manager.
 */
package com.talsaro.sdk.sy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.talsaro.sdk.bean.RoleInfo;
import com.talsaro.sdk.impl.TalsaroSDKImpl;
import com.talsaro.sdk.listener.LoginResult;
import com.talsaro.sdk.listener.OnExitListener;
import com.talsaro.sdk.listener.OnLoginListener;
import com.talsaro.sdk.listener.OnPaymentListener;
import com.talsaro.sdk.listener.OnSwitchAccountListener;
import com.talsaro.sdk.listener.OnUserLogoutListener;
import com.talsaro.sdk.listener.PaymentResult;
import com.talsaro.sdk.utils.SyLogUtil;
import com.sygame.sdk.YTAppService;
import com.sygame.sdk.YTSDKManager;
import com.sygame.sdk.domain.LoginErrorMsg;
import com.sygame.sdk.domain.LogincallBack;
import com.sygame.sdk.domain.OnUserOutListener;
import com.sygame.sdk.domain.OnVerifyListener;
import com.sygame.sdk.domain.PaymentCallbackInfo;
import com.sygame.sdk.domain.PaymentErrorMsg;
import com.sygame.sdk.domain.UserInfo;
import com.sygame.sdk.util.DialogUtil;
import com.sygame.sdk.util.GetDataImpl;
import com.sygame.sdk.util.ThreadPoolManager;

import org.json.JSONObject;

public class TalsaroSDK implements TalsaroSDKImpl {

	private YTSDKManager sdkmanager;
	/**
	 * Device and channel details that initData builds during init.
	 */
	UserInfo userInfo;

	@Override
	public void init(Context context) {
		sdkmanager = YTSDKManager.getInstance(context);
		initData(context);
	}

	/**
	 * Fills the device fields sent along with sygame calls. Reading the phone state needs the
	 * phone-state permission; a value that the device refuses stays null.
	 */
	private void initData(Context context){
		userInfo=new UserInfo();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String number = null;
		try {
			//手机IMEI
			userInfo.imeil = tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// If the number can't be read it stays null, and the concatenation below writes the text
		// null, for example "null||android9".
		try {
			number = tm.getLine1Number();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		//当前绑定号码||操作系统版本
		userInfo.deviceinfo = number+"||android"+Build.VERSION.RELEASE;
		
		// Copied once at init, so a later change to YTAppService.agentid is not seen here.
		userInfo.agent = YTAppService.agentid;//渠道ID
		
	}
	
	@Override
	public void login(final Context context, boolean isShowQuickLogin,
			final OnLoginListener listener) {
		// On success the four LogincallBack fields are copied, the caller's listener runs, and
		// only then is the float view shown.
		sdkmanager.showLogin(context, isShowQuickLogin,
				new com.sygame.sdk.domain.OnLoginListener() {

					@Override
					public void loginSuccess(LogincallBack logincallback) {		
						LoginResult ret = new LoginResult();
						ret.username = logincallback.username;
						ret.logintime = logincallback.logintime;
						ret.memkey = logincallback.memkey;
						ret.sign = logincallback.sign;
						listener.onLoginSuccess(ret);
						sdkmanager.showFloatView();
					}

					@Override
					public void loginError(LoginErrorMsg errorMsg) {
						listener.onLoginFailure(errorMsg.code, errorMsg.msg);
						SyLogUtil.i("登录失败："+errorMsg.code+","+errorMsg.msg);
					}
				});
	}

	@Override
	public void logout() {
		sdkmanager.logout();
	}

	/**
	 * Convenience overload outside the interface. It passes rolename, rolelevel and productId to
	 * the full pay as empty strings.
	 */
	public void pay(final Context context, String roleId, String money,
			String serverid, String productName, String productDesc,
			String attach, final OnPaymentListener listener) {
		pay(context, roleId, "", "", money, serverid, "",
				productName, productDesc, attach,listener);
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void pay(final Context context, String roleId, String rolename,
			String rolelevel, String money, String serverid, String productId,
			String productName, String productDesc, String attach,
			final OnPaymentListener listener) {
		sdkmanager.showPay(context, roleId, rolename,rolelevel, money, serverid, productName,
				productDesc, attach, new com.sygame.sdk.domain.OnPaymentListener() {

					@Override
					public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
						PaymentResult ret = new PaymentResult();
						// The amount reaches the caller as text via String.valueOf, here and in
						// onPayFailure.
						ret.money = String.valueOf(callbackInfo.money);
						ret.msg = callbackInfo.msg;
						listener.onPaySuccess(ret);
					}

					@Override
					public void paymentError(PaymentErrorMsg errorMsg) {
						// On failure a pool task posts {"orderid": ...} to sygame's
						// GetDataImpl.payCancel, which is a different class from this SDK's
						// GetDataImpl. The order id is whatever YTAppService holds when the task
						// runs. The listener is told right away without waiting for the task, and
						// any exception in the task is only printed.
						ThreadPoolManager.getInstance().addTask(new Runnable() {
							
							@Override
							public void run() {
								try {
									JSONObject json = new JSONObject();
									json.put("orderid",YTAppService.orderId);
									GetDataImpl.getInstance(context).payCancel(json.toString());
								} catch (NullPointerException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}
						});
						listener.onPayFailure(errorMsg.code, errorMsg.msg, String.valueOf(errorMsg.money));
					}
				});
	}

	@Override
	public void setUserLogoutListener(final OnUserLogoutListener listener) {
		sdkmanager.setUserOutListener(new OnUserOutListener() {
			
			@Override
			public void useroutSuccess(int code, String msg) {
				listener.onLogoutSuccess(code, msg);
			}
			
			@Override
			public void useroutFail(int code, String msg) {
				listener.onLogoutFailure(code, msg);
			}
		});
		// The listener is also registered directly with the manager, in addition to the wrapper
		// set just above.
		sdkmanager.setLogoutListener(listener);
	}
	
	@Override
	public void onCreate() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {
		if (sdkmanager != null) {
			// Guarded, so onDestroy before init does nothing.
			sdkmanager.recycle();
		}
	}

	@Override
	public void onStop() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void exit(Context context, final OnExitListener listener) {
		if (sdkmanager != null) {
			// With no manager neither callback fires, so a caller waiting on exit gets no answer.
			sdkmanager.exit(context, new DialogUtil.OnExitListener() {
				
				@Override
				public void success() {
					listener.onSuccess();
				}
				
				@Override
				public void fail() {
					listener.onFailure();
				}
			});
		}
	}

	@Override
	public void setSwitchAccountListener(final OnSwitchAccountListener listener) {
		if (sdkmanager != null) {
			sdkmanager.setSwitchAccountListener(new com.sygame.sdk.domain.OnSwitchAccountListener() {

				@Override
				public void switchSuccess(LogincallBack callBack) {
					// Same field copy as login. The listener runs before the float view is shown.
					LoginResult ret = new LoginResult();
					ret.username = callBack.username;
					ret.logintime = callBack.logintime;
					ret.memkey = callBack.memkey;
					ret.sign = callBack.sign;
					listener.onSuccess(ret);
					sdkmanager.showFloatView();
				}

				@Override
				public void switchFailed(int code, String msg) {
					listener.onFailure(code, msg);
				}

				@Override
				public void switchCancel() {
					listener.onCancel();
				}
			});
		}
	}

	@Override
	public void updateGameRoleData(final Context context, final RoleInfo role) {
		// In debug mode only, shows the role dialog on the UI thread. The cast requires context to
		// be an Activity.
		if (YTAppService.isDebug) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					DialogUtil.showRoleInfoDialog(context, role);
				}
			});
		}
		if (sdkmanager != null) {
			// Forwards ten role values in this order, so role must be non-null whenever the
			// manager exists.
			sdkmanager
					.setGameRoleInfo(context, role.getServerID(), role.getServerName(), role.getRoleName(),
							role.getRoleID(), role.getRoleBalance(), role.getVipLevel(),
							role.getRoleLevel(), role.getPartyName(),
							role.getRoleCreateTime(),role.isCreateRole());
		}

	}

	/* 
	 * (non-Javadoc)
	 * @see com.talsaro.sdk.impl.TalsaroSDKImpl#setUID(java.lang.String)
	 */
	@Override
	public void setUID(String uid) {
		
	}

	@Override
	public void queryRealNameVerify(String userName, OnVerifyListener listener) {
		if (sdkmanager != null) {
			// The caller's listener is passed through unchanged. With no manager it is never
			// called.
			sdkmanager.queryRealNameVerify(userName, listener);
		}
	}
}
