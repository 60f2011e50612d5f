package com.talsaro.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.talsaro.sdk.bean.RoleInfo;
import com.talsaro.sdk.listener.OnExitListener;
import com.talsaro.sdk.listener.OnLoginListener;
import com.talsaro.sdk.listener.OnPaymentListener;
import com.talsaro.sdk.listener.OnSwitchAccountListener;
import com.talsaro.sdk.listener.OnUserLogoutListener;
import com.sygame.sdk.domain.OnVerifyListener;

public interface TalsaroSDKImpl {

	/**
	 * Call this before any other method here, or the sygame manager is not set up.
	 */
	void init(Context context);

	/**
	 * 登录接口
	 * 
	 * @param context
	 * @param isShowQuickLogin
	 *            true:显示快速登录 false:不显示快速登录
	 * @param listener
	 */
	void login(Context context, boolean isShowQuickLogin,
			OnLoginListener listener);

	/**
	 * 登出接口
	 */
	void logout();

	/**
	 * 支付接口
	 * 
	 * @param context
	 * @param roleId
	 *            角色ID
	 * @param rolename
	 *            角色名称
	 * @param rolelevel
	 *            角色等级
	 * @param money
	 *            支付金额
	 * @param serverid
	 *            服务器ID
	 * @param productId
	 *            商品ID
	 * @param productName
	 *            商品名称
	 * @param productDesc
	 *            商品描述
	 * @param attach
	 *            游戏方透传参数
	 * @param listener
	 *            支付结果回调
	 */
	void pay(Context context, String roleId, String rolename,
			String rolelevel, String money, String serverid,
			String productId, String productName, String productDesc,
			String attach, OnPaymentListener listener);

	/**
	 * 设置玩家登出继续游戏监听
	 * 
	 * @param listener
	 */
	void setUserLogoutListener(OnUserLogoutListener listener);

	/**
	 * The lifecycle hooks below are named after Activity callbacks; onDestroy releases the sygame
	 * manager.
	 */
	void onCreate();

	void onConfigurationChanged(Configuration newConfig);

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onPause();

	void onDestroy();

	void onStop();

	void onStart();

	void onResume();

	void onRestart();

	void onBackPressed();

	/**
	 * The listener is never called when init has not run.
	 */
	void exit(Context context, OnExitListener listener);

	void setSwitchAccountListener(OnSwitchAccountListener listener);

	/**
	 * 更新游戏角色数据接口
	 * 
	 * @param context
	 * @param role
	 */
	void updateGameRoleData(Context context, RoleInfo role);

	/**
	 * 设置UID
	 * 
	 * @param uid
	 */
	void setUID(String uid);

	/**
	 * The listener is handed to the sygame manager unchanged. It is never called when init has not
	 * run.
	 */
	void queryRealNameVerify(String userName, OnVerifyListener listener);
}
