/*
 * Hosts the H5 game in a WebView and hands both the page's calls, made through the JavaScript
 * object "platform", and every activity lifecycle callback to one PlatformBase. onCreate stores
 * the activity in Utils and attaches the platform and WebView to PlatformUtils before the
 * platform's create hook runs, so later page notifications find both. The back key goes to the
 * platform first.
 */
package com.td;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 游戏Activity: 在WebView中显示H5游戏, 并把页面的调用与生命周期交给平台
 */
public class MainActivity extends Activity {
	PlatformBase platform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because PlatformUtils.callPage and Utils.restartPackage read this static
		// activity.
		Utils.setActivity(this);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Registered before loadUrl, because an injected object only appears in JavaScript after
		// the next page load.
		webView.addJavascriptInterface(new PlatformInterface(), "platform");
		setContentView(webView);
		webView.loadUrl("file:///android_asset/index.html");
		platform = new PlatformUC();
		PlatformUtils.attach(platform, webView);
		platform.activityCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		platform.activityStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		platform.activityRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		platform.activityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		platform.activityPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		platform.activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		platform.activityDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		platform.activityOnNewIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// A true result means the platform took over exit, so the default finish is skipped;
		// PlatformBase answers false.
		if (!platform.activityExit()) {
			super.onBackPressed();
		}
	}

	/**
	 * H5页面中的"platform"对象, 把页面的调用交给平台
	 */
	class PlatformInterface {
		/**
		 * WebView runs these methods on its JavaBridge thread, not the UI thread; each forwards
		 * its arguments unchanged.
		 */
		@JavascriptInterface
		public void ensureInit(String id, String key, String extra) {
			platform.ensureInit(id, key, extra);
		}

		@JavascriptInterface
		public void userCenter() {
			platform.userCenter();
		}

		@JavascriptInterface
		public boolean accountLogin(String name, String password, String session) {
			return platform.accountLogin(name, password, session);
		}

		@JavascriptInterface
		public void pay(int chargeNum, String orderId, String description,
				int chargeId, int chargeType) {
			platform.pay(chargeNum, orderId, description, chargeId, chargeType);
		}
	}
}
