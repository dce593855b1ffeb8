/*
 * Registers the application with the payment SDK's environment as soon as the process creates it.
 */
package com.td;

import android.app.Application;

import cn.uc.paysdk.SDKCore;

/**
 * 应用程序类，只用来注册应用程序信息
 *
 */
public class H5Application extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// 注册应用程序信息
		SDKCore.registerEnvironment(this);
	}
}
