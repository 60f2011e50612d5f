/*
 * Application subclass whose onCreate only calls DordavexApplication's onCreate.
 */
package com.talsaro.sdk.sy;

import com.pelmetor.common.DordavexApplication;

public class TalsaroApplication extends DordavexApplication {

	@Override
	public void onCreate() {

		super.onCreate();

	}

}
