/*
 * Shows a full-screen splash background for 3000 ms, then starts FragmentChangeActivity and
 * finishes itself, so pressing back from the next screen does not return here. Before the delay
 * starts, it creates a menu fragment and a list fragment and gives each this activity through
 * setActivity. Neither fragment is added to a layout here.
 */
package com.weltavia.bengali;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class SplashActivity extends Activity {
	Button btn;
	NewsMenuFragment menuFragment;
	NewsListFragment listFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must be called before any content is added, which is why it comes before
		// addContentView below.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The translucent status and navigation flags exist only from KitKat, API 19, onward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		menuFragment = new NewsMenuFragment();
		// Stores this activity in NewsMenuFragment's static field, so every menu fragment instance
		// sees it.
		menuFragment.setActivity(this);
		listFragment = new NewsListFragment();
		listFragment.setActivity(this);

		// The splash is built in code and added with addContentView, because setContentView is
		// never called.
		final LinearLayout splash = new LinearLayout(getApplicationContext());
		splash.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		splash.setBackgroundResource(R.drawable.splashscreen);
		addContentView(splash, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		Handler handler = new Handler();
		// The Handler was created on the main thread in onCreate, so run executes on that thread
		// once the 3000 ms delay has passed.
		handler.postDelayed(new Runnable() {
			public void run() {
				splash.setVisibility(View.INVISIBLE);
				Intent i = new Intent(getApplicationContext(), FragmentChangeActivity.class);
				startActivity(i);
				finish();
			}
		}, 3000);
	}
}
