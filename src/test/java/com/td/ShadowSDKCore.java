/*
 * Robolectric shadow for SDKCore that keeps the registered application and the last pay intent in
 * static fields the tests read. When paid is set, pay answers onSuccessful with a type-101
 * Response whose JSON echoes the intent's cp_order_id and order_amount. Otherwise it runs
 * SDKCore's own pay.
 */
package com.td;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** Test-only: records what reaches the pay SDK, and answers paid when a test says so. */
@Implements(SDKCore.class)
public class ShadowSDKCore {
	static Application registered;
	static Intent lastIntent;
	/**
	 * Static and shared by all tests, so setUp must reset it.
	 */
	static boolean paid;

	@Implementation
	protected static void registerEnvironment(Application app) {
		registered = app;
	}

	@Implementation
	protected static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
		lastIntent = intent;
		if (paid) {
			listener.onSuccessful(0, new Response(101, "{\"CP_ORDER_ID\":\"" + intent.getStringExtra("cp_order_id")
					+ "\",\"PAY_MONEY\":\"" + intent.getStringExtra("order_amount") + "\"}"));
		} else {
			// @Direct sends this call to SDKCore's own method instead of back into this shadow,
			// which would recurse.
			reflector(SDKCoreReflector.class).pay(activity, intent, listener);
		}
	}

	@ForType(SDKCore.class)
	interface SDKCoreReflector {
		@Static
		@Direct
		void pay(Activity activity, Intent intent, SDKCallbackListener listener);
	}
}
