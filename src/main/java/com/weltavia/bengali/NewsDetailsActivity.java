/*
 * Shows the section title and a horizontal pager with one WebView per story. The list screen sets
 * the static urlList, selectedRow and title just before starting this screen, and onCreate reads
 * them, so all three must be set first.
 */
package com.weltavia.bengali;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.weltavia.bengali.parser.Item;

import java.util.ArrayList;

/**
 * Pages through the stories of urlList, opening at selectedRow; each page shows a story's web page.
 */
public class NewsDetailsActivity extends Activity {

	public static ArrayList<Item> urlList = new ArrayList<Item>();
	public static int selectedRow;
	public static String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);

		TextView titleTV = (TextView) findViewById(R.id.detailsTitle);
		titleTV.setText(title);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The page object is the WebView itself, which is why isViewFromObject compares by
		// identity.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urlList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				WebView webView = new WebView(NewsDetailsActivity.this);
				webView.setWebViewClient(new WebViewClient());
				// A page loads its story's details URL only when the pager creates it, for the
				// current page and its neighbours. destroyItem removes the view once it leaves
				// that window, so a page coming back loads again.
				webView.loadUrl(urlList.get(position).getDetailsUrl());
				container.addView(webView);
				return webView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Runs after the adapter is set, so the pager can move to the tapped row. ViewPager clamps
		// an index beyond the last page.
		pager.setCurrentItem(selectedRow);
	}
}
