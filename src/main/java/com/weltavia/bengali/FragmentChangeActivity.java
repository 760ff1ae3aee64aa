/*
 * Builds on BaseActivity's frames. On first creation it puts the menu fragment and the home
 * fragment in place, and on recreation it leaves restoring them to the fragment manager. It
 * registers itself with HomeFragment and hands out a main-thread Handler whose codes 1 and 3 open
 * the story screen or swap in a news list. isImage and isVideo are static flags shared with the
 * list screens.
 */
package com.weltavia.bengali;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.analytics.tracking.android.Tracker;

/**
 * The main screen: the side menu in one frame, the content (home first) in the other.
 */
public class FragmentChangeActivity extends BaseActivity {

	public static boolean isImage, isVideo;
	public Tracker mGaTracker;

	// 1 opens the story that HomeFragment has chosen, 3 shows the search results in storeUrl.
	private final Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				startActivity(new Intent(FragmentChangeActivity.this, NewsDetailsActivity.class));
			} else if (msg.what == 3) {
				switchContent(new NewsListFragment());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HomeFragment.fActivity = this;
		setCustomTitle(getResources().getString(R.string.home));
		// Skipped on recreation, where the fragment manager has already restored both fragments
		// and a second replace would throw away their state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, new NewsMenuFragment())
					.replace(R.id.content_frame, new HomeFragment())
					.commit();
		}
	}

	public void switchContent(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		// Every switch closes the side menu, so a menu pick lands straight on the new content.
		menuFrame.setVisibility(View.GONE);
	}

	public Handler getUpdateHandler() {
		return updateHandler;
	}
}
