/* Stand-in for the sygame channel SDK (sign-in and billing service, not rebuilt): only what the sy plugin calls. */
package com.sygame.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows a plain splash (a solid colour with the app's label), then calls onSplashStop.
 */
public abstract class SDKSplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView splash = new TextView(this);
		splash.setText(getApplicationInfo().loadLabel(getPackageManager()));
		splash.setTextColor(Color.WHITE);
		splash.setTextSize(32);
		splash.setGravity(Gravity.CENTER);
		splash.setBackgroundColor(Color.rgb(30, 60, 120));
		setContentView(splash);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, 1500);
	}

	public abstract void onSplashStop();
}
