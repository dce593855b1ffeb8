/*
 * Checks under Robolectric, with shadows replacing SDKCore and UCGameSdk methods, that the
 * manifest's launcher intent starts MainActivity inside H5Application. It also checks that
 * lifecycle callbacks reach the game SDK in order, that the back key ends the process only after
 * the exit dialog is confirmed, and that the restart listener relaunches the app. setUp clears the
 * static event list, which outlives each test.
 */
package com.td;

import static cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSDKCore.class, ShadowUCGameSdk.class})
public class MainActivityTest {
	@Before
	public void setUp() {
		// The list is static, so events from earlier tests would otherwise stay in it.
		ShadowUCGameSdk.events.clear();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Starting from the manifest's launcher intent makes this test fail if another activity is
		// declared as launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<MainActivity> launcher = (Class<MainActivity>) Class.forName(launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		assertTrue(app instanceof H5Application);
		// The application is expected to register itself with SDKCore before any activity is
		// created.
		assertSame(app, ShadowSDKCore.registered);
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
		// This toast after setup shows that pay initialisation finished during creation.
		assertEquals("支付初始化成功!", ShadowToast.getTextOfLatestToast());
		MainActivity.PlatformInterface page = (MainActivity.PlatformInterface) shadowOf(webView)
				.getJavascriptInterface("platform");
		assertFalse(page.accountLogin("name", "password", "session"));
	}

	@Test
	public void lifecycleReachesSdk() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Two pause/stop rounds around a restart and a new intent give each event a distinct place
		// in the expected list.
		controller.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();

		// LIFE_ON_START follows LIFE_ON_RESTART because Android calls onStart after onRestart.
		assertEquals(Arrays.asList(LIFE_ON_CREATE, LIFE_ON_START, LIFE_ON_RESUME, LIFE_ON_PAUSE, LIFE_ON_STOP,
				LIFE_ON_RESTART, LIFE_ON_START, LIFE_ON_RESUME, LIFE_ON_NEW_INTENT, LIFE_ON_PAUSE, LIFE_ON_STOP,
				LIFE_ON_DESTROY), ShadowUCGameSdk.events);
	}

	private static void pressBack(MainActivity activity) {
		// Both events are needed, since Activity starts tracking the back key on down and calls
		// onBackPressed on up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyExitsOnlyWhenConfirmed() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		pressBack(activity);
		// Cancel first; idling the main looper runs any work posted by the click before the
		// checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		pressBack(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming must both finish the activity and kill the process.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void restartStartsLauncherAnewAndEndsProcess() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		((PlatformUC) activity.platform).listener.onClick(null, DialogInterface.BUTTON_POSITIVE);

		// After the listener gets the positive button, the next started intent must target
		// MainActivity in a new task, as Utils.restartPackage builds it.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
