/*
 * Stand-in for the pay SDK's entry point, which can't be had here.
 * It keeps the registered application and answers every order unpaid.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {
	private static Application application;

	public static void registerEnvironment(Application app) {
		application = app;
	}

	public static void pay(Activity activity, Intent intent,
			SDKCallbackListener listener) {
		listener.onErrorResponse(new SDKError("order "
				+ intent.getStringExtra("cp_order_id") + " was not paid"));
	}
}
