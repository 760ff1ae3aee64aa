/*
 * Stand-in for Google Analytics v2 (not served): logs each event instead of sending it.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i("Analytics", trackingId + " event " + category + "/" + action + "/" + label + "/" + value);
	}
}
