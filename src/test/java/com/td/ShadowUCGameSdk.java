/*
 * Shadow of UCGameSdk that appends each lifeCycle event to a static list, so tests can compare the
 * order of events; the list must be cleared between tests.
 */
package com.td;

import android.app.Activity;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: records the activity events that reach the game SDK. */
@Implements(UCGameSdk.class)
public class ShadowUCGameSdk {
	static final List<ActivityLifeCycle> events = new ArrayList<>();

	@Implementation
	protected void lifeCycle(Activity activity, ActivityLifeCycle event) {
		events.add(event);
	}
}
