/*
 * Holds the platform and the game WebView set by attach, and queues paid orders as JSON objects
 * until notifyNewChargeIncoming sends the whole queue to the page and starts a new one. attach and
 * Utils.setActivity must run before any notify call.
 */
package com.td;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台与H5页面之间的工具方法: 记录充值订单并通知H5
 */
public class PlatformUtils {
	private static PlatformBase platform;
	private static WebView webView;
	private static JSONArray newOrders = new JSONArray();

	public static void attach(PlatformBase platformBase, WebView gameView) {
		platform = platformBase;
		webView = gameView;
	}

	// 平台名称, 如PlatformUC为"UC"
	public static String getPlatform() {
		// PlatformUC gives "UC"; a class name shorter than "Platform" makes substring throw.
		return platform.getClass().getSimpleName().substring("Platform".length());
	}

	// 记录已支付的订单, 直到H5取走
	public static synchronized void insertNewOrder(String orderId,
			int chargeNum, String chargeId, String platformName) {
		try {
			newOrders.put(new JSONObject().put("orderId", orderId)
					.put("chargeNum", chargeNum).put("chargeId", chargeId)
					.put("platform", platformName));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 把所有记录的订单交给H5的onNewChargeIncoming
	public static synchronized void notifyNewChargeIncoming() {
		callPage("onNewChargeIncoming(" + newOrders + ")");
		// Swapping the array under the same lock as insertNewOrder means each order is sent
		// exactly once.
		newOrders = new JSONArray();
	}

	// 通知H5的onChargeFailed
	public static void notifyChargeFailed(String message, int chargeNum,
			String chargeId) {
		callPage("onChargeFailed(" + JSONObject.quote(message) + ","
				+ chargeNum + "," + JSONObject.quote(chargeId) + ")");
	}

	private static void callPage(final String script) {
		Utils.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				webView.evaluateJavascript(script, null);
			}
		});
	}
}
