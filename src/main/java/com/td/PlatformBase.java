/*
 * Sets the contract for a platform: four abstract calls that the page reaches through
 * MainActivity.PlatformInterface, plus lifecycle hooks that MainActivity calls from the matching
 * callbacks. The hooks default to no-ops, so a subclass overrides only those it needs.
 */
package com.td;

import android.app.Activity;
import android.content.Intent;

/**
 * 平台的基类: H5页面调用的接口, 以及游戏Activity的生命周期
 */
public abstract class PlatformBase {
	public abstract void ensureInit(String id, String key, String extra);

	public abstract void userCenter();

	public abstract boolean accountLogin(String name, String password,
			String session);

	public abstract void pay(int chargeNum, String orderId,
			String description, int chargeId, int chargeType);

	public void activityCreate(Activity activity) {
	}

	public void activityStart(Activity activity) {
	}

	public void activityRestart(Activity activity) {
	}

	public void activityResume(Activity activity) {
	}

	public void activityPause(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	public void activityDestroy(Activity activity) {
	}

	public void activityOnNewIntent(Intent intent) {
	}

	/**
	 * @return 平台是否接管了退出
	 */
	public boolean activityExit() {
		// False makes MainActivity fall back to the default back handling.
		return false;
	}
}
