/*
 * Keeps the game activity in a static field for code without its own reference, and ends or
 * relaunches the process.
 */
package com.td;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

/**
 * 游戏Activity与进程的工具方法
 */
public class Utils {
	private static Activity activity;

	public static Activity getActivity() {
		return activity;
	}

	public static void setActivity(Activity gameActivity) {
		activity = gameActivity;
	}

	// 结束本应用的进程
	public static void exitApplication() {
		Process.killProcess(Process.myPid());
	}

	// 在新的任务中重新启动应用, 然后结束进程
	public static void restartPackage() {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(
				activity.getPackageName());
		// With CLEAR_TASK, the launcher starts in a fresh task before this process is killed.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		exitApplication();
	}
}
