/*
 * Inflates the shared main layout, styles the title with the app font, finds the search and share
 * icons, and wires the menu button to show or hide the side menu frame. Subclasses call this
 * onCreate first and then fill the frames. The title view sits in a static field, so
 * setCustomTitle can change it from anywhere and other screens can read the current section name
 * from it.
 */
package com.weltavia.bengali;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltavia.bengali.utils.TextFont;

/**
 * Sets up the app's title bar (menu button, title, search and share icons) above the content and
 * side menu frames.
 */
public class BaseActivity extends FragmentActivity {

	static TextView titleTV;
	public ImageView searchIV, shareIV;
	protected View menuFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		titleTV = (TextView) findViewById(R.id.titleTV);
		TextFont.changeTitleFont(titleTV, this);
		searchIV = (ImageView) findViewById(R.id.searchIV);
		shareIV = (ImageView) findViewById(R.id.shareIV);
		menuFrame = findViewById(R.id.menu_frame);
		findViewById(R.id.menuButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches between VISIBLE and GONE, so a hidden menu takes up no space.
				menuFrame.setVisibility(menuFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
	}

	public static void setCustomTitle(String title) {
		// Does nothing until the first onCreate has found the title view.
		if (titleTV != null)
			titleTV.setText(title);
	}
}
