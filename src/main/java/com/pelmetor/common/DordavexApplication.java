package com.pelmetor.common;

import android.app.Application;

/**
 * Runs the fusion SDK's application start.
 */
public class DordavexApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Sjyx.applicationInit(this);
	}
}
