/*
 * Opens a full-screen web view on the fixed Constants.BANNER_URL address, and its plain
 * WebViewClient makes link taps load inside that view instead of going to another app.
 */
package com.weltavia.bengali;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltavia.bengali.utils.Constants;

/**
 * Shows the election banner's page.
 */
public class BannerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(Constants.BANNER_URL);
	}
}
