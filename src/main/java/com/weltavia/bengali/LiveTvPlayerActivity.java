/*
 * Gets the live stream address from the app feed and plays it in a full-screen VideoView with a
 * media controller. The connectivity check runs first. If it fails, or if StreamTask returns null
 * because the feed couldn't be read or has no live-TV element, the same connectivity alert is
 * shown and nothing plays.
 */
package com.weltavia.bengali;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.weltavia.bengali.utils.ConnectionDetector;
import com.weltavia.bengali.utils.Constants;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * Plays the live TV stream whose URL the app feed gives.
 */
public class LiveTvPlayerActivity extends Activity {

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));

		if (ConnectionDetector.isConnectingToInternet(this)) {
			// The Constants.APP_VERSION value is used as the feed URL. The task takes the text of
			// the first element named by Constants.LIVE_TV.
			new StreamTask().execute(Constants.APP_VERSION);
		} else {
			showAlert("Please check your internet connectivity.");
		}
	}

	class StreamTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				InputStream in = new URL(params[0]).openStream();
				NodeList nodes;
				try {
					nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName(Constants.LIVE_TV);
				} finally {
					in.close();
				}
				// An absent element gives null rather than an empty address, which sends
				// onPostExecute to the alert branch.
				return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String streamUrl) {
			// A null result stands for every failure, network and parsing alike, so they all show
			// the same message.
			if (streamUrl == null) {
				showAlert("Please check your internet connectivity.");
				return;
			}
			videoView.setVideoURI(Uri.parse(streamUrl));
			videoView.requestFocus();
			videoView.start();
		}
	}

	//Function to show a message in an alert dialog; Ok dismisses it
	public void showAlert(String msg) {
		new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(msg).setPositiveButton("Ok", null).show();
	}
}
