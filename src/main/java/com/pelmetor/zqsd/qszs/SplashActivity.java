package com.pelmetor.zqsd.qszs;

import android.content.Intent;

import com.talsaro.sdk.sy.TalsaroSplashActivity;

/**
 * The launcher: after the splash, opens the game screen with the launch intent's values.
 */
public class SplashActivity extends TalsaroSplashActivity {

	@Override
	public void onFinish() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}
}
