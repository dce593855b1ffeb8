/*
 * Stand-in for the game SDK, which can't be had here. It keeps the
 * callbacks by number, answers init as done, takes the activity's events
 * and asks before exit with a plain dialog (code 10: the user leaves).
 */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

public class UCGameSdk {
	private static final UCGameSdk SDK = new UCGameSdk();

	private final SparseArray<Object> callbacks = new SparseArray<Object>();

	public static UCGameSdk defaultSdk() {
		return SDK;
	}

	public void setCallback(int type, Object listener) {
		callbacks.put(type, listener);
	}

	public void init(Activity activity, Bundle params) {
		((SDKCallbackListener) callbacks.get(1)).onSuccessful(0,
				new Response(100, null));
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle event) {
	}

	public void exit(Activity activity,
			final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(10, "exit");
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(11, "cancel");
					}
				}).show();
	}
}
