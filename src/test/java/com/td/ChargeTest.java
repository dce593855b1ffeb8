/*
 * Drives the pay path from the page's interface object under Robolectric, with ShadowSDKCore
 * replacing SDKCore.pay. One test checks that an unpaid and then a paid order reach the WebView as
 * onChargeFailed and onNewChargeIncoming scripts. The other checks that the intent's pay_code
 * follows the SIM operator and the charge id.
 */
package com.td;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSDKCore.class)
public class ChargeTest {
	private WebView webView;
	private MainActivity.PlatformInterface page;

	@Before
	public void setUp() {
		// paid is static and shared across tests, so each test starts on the unpaid path.
		ShadowSDKCore.paid = false;
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// MainActivity passes the WebView to setContentView, so it is the content view's only
		// child.
		webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		page = (MainActivity.PlatformInterface) shadowOf(webView).getJavascriptInterface("platform");
	}

	private void setSim(String mccmnc) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimOperator(mccmnc);
	}

	private String lastOrderId() {
		return ShadowSDKCore.lastIntent.getStringExtra("cp_order_id");
	}

	@Test
	public void chargeResultReachesPage() {
		setSim("46000");
		page.pay(2, "o1", "gems", 101, 0);
		// The expected id is read back from the intent, not taken as "o1"; charge id 101 arrives
		// as the string "101".
		assertEquals("onChargeFailed(\"order " + lastOrderId() + " was not paid\",2,\"101\")",
				shadowOf(webView).getLastEvaluatedJavascript());

		ShadowSDKCore.paid = true;
		page.pay(2, "o1", "gems", 101, 0);
		assertEquals("onNewChargeIncoming([{\"orderId\":\"" + lastOrderId()
				+ "\",\"chargeNum\":2,\"chargeId\":\"101\",\"platform\":\"UC\"}])",
				shadowOf(webView).getLastEvaluatedJavascript());
		assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());

		// The success above drained the queue, so this call sends an empty array.
		PlatformUtils.notifyNewChargeIncoming();
		assertEquals("onNewChargeIncoming([])", shadowOf(webView).getLastEvaluatedJavascript());
	}

	@Test
	public void payCodeFollowsSimOperator() {
		// Each pair is an operator code and the pay_code expected for charge 101; the last expects
		// none.
		String[][] cases = {{"46000", "006"}, {"46001", "019"}, {"46003", "TOOL4"}, {"31026", null}};
		for (String[] simAndCode : cases) {
			setSim(simAndCode[0]);
			page.pay(2, "o1", "gems", 101, 0);
			assertEquals(simAndCode[0], simAndCode[1], ShadowSDKCore.lastIntent.getStringExtra("pay_code"));
		}

		// An unknown charge id also leaves pay_code empty and shows the same toast.
		page.pay(3, "o2", "gems", 999, 0);
		assertNull(ShadowSDKCore.lastIntent.getStringExtra("pay_code"));
		assertEquals("无法识别SIM卡!不支持使用短信支付!", ShadowToast.getTextOfLatestToast());

		// Cleared so the assertion below can only see a toast from this pay call.
		ShadowToast.reset();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		page.pay(2, "o3", "gems", 101, 0);
		assertNull(ShadowSDKCore.lastIntent.getStringExtra("pay_code"));
		assertEquals("无法识别SIM卡!不支持使用短信支付!", ShadowToast.getTextOfLatestToast());
	}
}
