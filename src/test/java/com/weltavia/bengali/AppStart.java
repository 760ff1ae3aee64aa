/*
 * Launches the main screen through TestHost and waits until the progress bar is gone. It then
 * prints the title, the text of every side menu row and each home patch's headline. It asserts
 * nothing, and its output is meant to be read by hand.
 */
package com.weltavia.bengali;

import static com.weltavia.bengali.TestHost.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with Robolectric as its host and the feed server on the sample
 * feeds, and prints what the main screen shows. Not part of the plain test run (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		FragmentChangeActivity main = TestHost.launch();
		// The tests treat a progress bar at GONE as the sign that the home feeds are shown.
		waitFor(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		System.out.println("Title: " + ((TextView) main.findViewById(R.id.titleTV)).getText());
		ListView menu = (ListView) main.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
		for (int i = 0; i < menu.getCount(); i++) {
			// Rows are built straight from the adapter, so rows that are off screen are printed
			// too.
			View row = menu.getAdapter().getView(i, null, menu);
			System.out.println("Menu " + i + ": " + ((TextView) row.findViewById(R.id.row_title)).getText());
		}
		ViewGroup patches = TestHost.patches(main);
		for (int i = 0; i < patches.getChildCount(); i++)
			System.out.println("Home: " + ((TextView) ((ViewGroup) patches.getChildAt(i)).getChildAt(1)).getText());
	}
}
