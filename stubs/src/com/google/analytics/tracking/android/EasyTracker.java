/*
 * Stand-in for Google Analytics v2 (not served): nothing is sent; each call is logged.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.i("Analytics", "activityStart " + activity.getClass().getSimpleName());
	}
}
