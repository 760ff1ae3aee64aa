/*
 * Reads the gallery feed at the URL held by Campaign off the main thread, then pages through its
 * items. LoadTask parses each item element into an ordered map holding the image and caption text.
 * onPostExecute stores that list in serverData and then gives the pager an adapter that sizes
 * itself from serverData. The adapter passes only the page position to ImageFragment.create, so
 * serverData must be filled before any page is built.
 */
package com.weltavia.bengali;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.weltavia.bengali.utils.Constants;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads the images and captions of the gallery that Campaign holds and pages through them.
 */
public class ImageGalleryActivity extends FragmentActivity {

	public List<LinkedHashMap<String, String>> serverData = new ArrayList<LinkedHashMap<String, String>>();
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pager = new ViewPager(this);
		// FragmentStatePagerAdapter adds its page fragments to the pager's container by id, so the
		// pager needs one.
		pager.setId(R.id.pager);
		setContentView(pager);
		new LoadTask().execute(Campaign.getInstance().getContent().newsUrlForDetails);
	}

	class LoadTask extends AsyncTask<String, Void, List<LinkedHashMap<String, String>>> {

		@Override
		protected List<LinkedHashMap<String, String>> doInBackground(String... params) {
			List<LinkedHashMap<String, String>> images = new ArrayList<LinkedHashMap<String, String>>();
			try {
				InputStream in = new URL(params[0]).openStream();
				NodeList items;
				try {
					items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("item");
				} finally {
					// The stream is closed whether or not parsing succeeds, and before the loop
					// walks the parsed nodes.
					in.close();
				}
				// Builds one map per item element, in document order. A missing image or caption
				// tag becomes an empty string through getTagValue.
				for (int i = 0; i < items.getLength(); i++) {
					LinkedHashMap<String, String> image = new LinkedHashMap<String, String>();
					image.put(Constants.IMAGE, getTagValue(Constants.IMAGE, (Element) items.item(i)));
					image.put(Constants.CAPTION, getTagValue(Constants.CAPTION, (Element) items.item(i)));
					images.add(image);
				}
			} catch (Exception e) {
				// Every failure is only printed: a bad URL, a network or XML error, or a
				// non-element item. The pager then gets an empty list, or the items read before
				// the failure, and never null.
				e.printStackTrace();
			}
			return images;
		}

		@Override
		protected void onPostExecute(List<LinkedHashMap<String, String>> result) {
			// The list is replaced before the adapter is set, so the first getCount already sees
			// the loaded size; an empty list gives a pager with no pages.
			serverData = result;
			pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
				@Override
				public Fragment getItem(int position) {
					return ImageFragment.create(position);
				}

				@Override
				public int getCount() {
					return serverData.size();
				}
			});
		}
	}

	private static String getTagValue(String tag, Element element) {
		NodeList nodes = element.getElementsByTagName(tag);
		// Only the first matching descendant counts, and it is trimmed. For example, an item with
		// two caption tags keeps only the first one.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
