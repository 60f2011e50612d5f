/*
 * Splash base class. When SDKSplashActivity signals onSplashStop, it runs the subclass's onFinish.
 */
package com.talsaro.sdk.sy;

import com.sygame.sdk.ui.SDKSplashActivity;

public abstract class TalsaroSplashActivity extends SDKSplashActivity {

	@Override
	public void onSplashStop() {
		onFinish();
	}

	/**
	 * 闪屏显示完毕
	 */
	public abstract void onFinish();
}
