/*
 * Fetches the feed at the static storeUrl with NamesParser on a background task and shows its
 * items as rows with a headline, a date, an optional photo count and a thumbnail. Whoever switches
 * to this fragment sets storeUrl first. A tap records the item's URL and headline in Campaign.
 * When FragmentChangeActivity.isImage is set it then starts the gallery; otherwise it hands a copy
 * of the whole list, the tapped position and the current title to NewsDetailsActivity's static
 * fields and starts that screen.
 */
package com.weltavia.bengali;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weltavia.bengali.parser.Item;
import com.weltavia.bengali.parser.NamesParser;
import com.weltavia.bengali.utils.ConnectionDetector;
import com.weltavia.bengali.utils.TextFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the items of the feed at storeUrl. A tap opens the story, or in gallery mode the gallery.
 */
public class NewsListFragment extends ListFragment {

	public static String storeUrl;

	public static SplashActivity Activity;
	public void setActivity(SplashActivity my)
	{
		Activity = my;
	}

	/**
	 * Starts empty and is replaced only by a successful load, so a failed load leaves the rows
	 * this fragment already had.
	 */
	private List<Item> items = new ArrayList<Item>();
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Thumbnails are cached in memory and on disc, and an item with an empty image URL shows
		// the no_image drawable.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUrl(R.drawable.no_image)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		if (ConnectionDetector.isConnectingToInternet(getActivity())) {
			new LoadTask().execute(storeUrl);
		} else {
			// Without a connection the list still gets an adapter, with no rows, so ListFragment
			// stops showing its loading indicator.
			setListAdapter(new ItemAdapter());
			showAlert("Please check your internet connectivity.");
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Positions match items because the adapter wraps this same list.
		Item item = items.get(position);
		Campaign.getInstance().getContent().newsUrlForDetails = item.getDetailsUrl().trim();
		Campaign.getInstance().getContent().HEADLINE = item.getHeader().trim();

		if (FragmentChangeActivity.isImage) {
			startActivity(new Intent(getActivity(), ImageGalleryActivity.class));
		} else {
			// A copy, so the details pager keeps its stories even if this fragment later reassigns
			// items.
			NewsDetailsActivity.urlList = new ArrayList<Item>(items);
			NewsDetailsActivity.selectedRow = position;
			// Read from the shared title bar, so the details screen is headed with the section
			// shown when the row was tapped.
			NewsDetailsActivity.title = BaseActivity.titleTV.getText().toString();
			startActivity(new Intent(getActivity(), NewsDetailsActivity.class));
		}
	}

	class LoadTask extends AsyncTask<String, Void, List<Item>> {

		@Override
		protected List<Item> doInBackground(String... params) {
			return new NamesParser().getData(params[0]);
		}

		@Override
		protected void onPostExecute(List<Item> result) {
			// The fragment may have been detached while the fetch ran, and without an activity
			// there is no context for the adapter or the dialog.
			if (getActivity() == null)
				return;
			// The parser reports a network failure through the first item.
			if (!result.isEmpty() && result.get(0).getNetworkError() != null) {
				// On error the earlier items are kept, and the adapter below still shows them.
				showAlert(result.get(0).getNetworkError());
			} else {
				items = result;
			}
			// The adapter wraps the items list object directly, so after items is reassigned a new
			// adapter is needed; it is rebuilt in both branches.
			setListAdapter(new ItemAdapter());
		}
	}

	class ItemAdapter extends ArrayAdapter<Item> {

		ItemAdapter() {
			// Layout id 0 is never used, because getView always inflates news_row itself.
			super(getActivity(), 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.news_row, null);
			Item item = getItem(position);

			TextView headline = (TextView) convertView.findViewById(R.id.rowHeadline);
			headline.setText(item.getHeader());
			// The font is applied on every bind, because rows are reused.
			TextFont.changeTextFont(headline, getContext());
			((TextView) convertView.findViewById(R.id.rowDate)).setText(item.getPublicationDate());

			TextView count = (TextView) convertView.findViewById(R.id.rowCount);
			// The count shows only in gallery mode. For example, an image count of 2 fills the
			// photos string, which the tests read as "2 photos".
			count.setVisibility(FragmentChangeActivity.isImage ? View.VISIBLE : View.GONE);
			count.setText(getString(R.string.photos, item.getImageCount()));

			// The thumbnail loads asynchronously with the shared cache options.
			imageLoader.displayImage(item.getImage(), (ImageView) convertView.findViewById(R.id.rowImage), options, null);
			return convertView;
		}
	}

	//Function to show a message in an alert dialog; Ok dismisses it
	public void showAlert(String msg) {
		new AlertDialog.Builder(getActivity()).setTitle(R.string.app_name).setMessage(msg).setPositiveButton("Ok", null).show();
	}
}
