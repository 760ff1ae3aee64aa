/*
 * Home screen that fetches headlines from nine news categories, mixes them into one shuffled grid
 * of image tiles, and offers a search box. onCreateView wires the host activity's search and share
 * icons and, when a connection is detected, starts ServiceCall. Its background step fills data and
 * the per-category lists, and its completion shuffles data and calls addQuiltPatches to build one
 * tile per item. Tapping a tile copies that tile's category list and title into
 * NewsDetailsActivity's static fields and posts message 1 to fActivity's handler. A search runs
 * SearchTask and posts message 3 to the host's handler when results arrive.
 */
package com.weltavia.bengali;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.jake.quiltview.QuiltView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoadingListener;
import com.weltavia.bengali.parser.Item;
import com.weltavia.bengali.parser.NamesParser;
import com.weltavia.bengali.parser.UrlParser;
import com.weltavia.bengali.utils.ConnectionDetector;
import com.weltavia.bengali.utils.TextFont;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends Fragment {
	
	/**
	 * Host whose handler receives the tile navigation message. It must be assigned before any tile
	 * is tapped, because the tile click handler calls getUpdateHandler on it.
	 */
	public static FragmentChangeActivity fActivity;
	
	public QuiltView quiltView;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private ProgressBar progressBar;
	/**
	 * Results of the most recent search, written by SearchTask on its worker thread and read in
	 * its onPostExecute.
	 */
	private List<Item> serverData;
	private EditText searchET;
	/**
	 * Combined items from all categories, in the order the tiles are built. Index i of this list
	 * is tile i, and tile clicks look their item up by that position.
	 */
	private ArrayList<Item> data;
	private ImageView bannerIV;
	/**
	 * Per-category results, one from each parser call in ServiceCall. A tapped tile copies the
	 * whole list of its category into NewsDetailsActivity.urlList.
	 */
	private List<Item> topNewsList;
	private List<Item> kolkataList;
	private List<Item> stateList;
	private List<Item> nationList;
	private List<Item> worldList;
	private List<Item> sportsList;
	private List<Item> entertainmentList;
	private List<Item> lifestyleList;
	private List<Item> healthList;
	private AlertDialog alertDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, null);
		
		searchET = (EditText) view.findViewById(R.id.searchET);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		quiltView = (QuiltView) view.findViewById(R.id.quilt);
		quiltView.setOrientation(true);
		quiltView.setChildPadding(5);
		
		bannerIV = (ImageView) view.findViewById(R.id.electionBanner);
		bannerIV.setVisibility(View.GONE);
		bannerIV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BannerActivity.class);
				startActivity(intent);
			}
		});
		
		// These views belong to the host activity, not to this fragment's layout. The host must
		// therefore be a BaseActivity whose layout has divider2, or the cast and lookup fail.
		getActivity().findViewById(R.id.divider2).setVisibility(View.GONE);
		((BaseActivity)getActivity()).shareIV.setVisibility(View.GONE);
		
		((BaseActivity)getActivity()).searchIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search icon toggles the box: a visible box is hidden without animation, and
				// a hidden one slides in from the right.
				if (searchET.getVisibility() == View.VISIBLE) {
					searchET.setVisibility(View.GONE);
				} else {
					searchET.setVisibility(View.VISIBLE);
					Animation mover = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
					searchET.startAnimation(mover);
				}
			}
		});
		
		// Tiles with an empty image URL show no_image. Loaded images are cached in memory and on
		// disk, so repeated displays of the same URL can be served from cache.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUrl(R.drawable.no_image)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		imageLoader = ImageLoader.getInstance();
		
		// The category requests start only when a connection is detected. When offline, the
		// spinner made visible above stays on and only the alert appears.
		if(ConnectionDetector.isConnectingToInternet(getActivity())) {
			ServiceCall mTask = new ServiceCall();
			mTask.execute();
		} else {
			showAlert("Please check your internet connectivity.");
		}
		
		searchET.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a query. Returning true for every
				// action consumes them all, so other editor actions get no default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if(ConnectionDetector.isConnectingToInternet(getActivity())){
						InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						// Hides the soft keyboard before the search runs.
						inputManager.hideSoftInputFromWindow(searchET.getWindowToken(),0);
						
						// Query text is percent-encoded with Uri.encode, so a query "a b" goes
						// into the id parameter as "a%20b". The same URL is stored in
						// NewsListFragment.storeUrl and passed to SearchTask.
						NewsListFragment.storeUrl = "http://newsfeed.example/APPApi/bengali/search/?id=" + Uri.encode(searchET.getText().toString());
						
						SearchTask mTask = new SearchTask();
						mTask.execute("http://newsfeed.example/APPApi/bengali/search/?id=" + Uri.encode(searchET.getText().toString()));
						
						// The box is cleared only after both URLs have been built from its text.
						// Clearing it first would send an empty query.
						searchET.setVisibility(View.GONE);
						searchET.setText("");
					}else {
						showAlert("Please check your internet connectivity.");
					}
				}
				return true;
			}
		});
		
		
		return view;
	}
	
	//Add Quilt patches for each item with image and caption.
	public void addQuiltPatches(int count) {
		// Builds one tile per item of data, from index 0 to count - 1, so count must not exceed
		// data.size(). Each tile is a RelativeLayout holding a full-size image, a caption strip at
		// its bottom, a centred fallback caption and a loading spinner.
		for (int index = 0; index < count; index++) {
			final Item item = data.get(index);
			
			RelativeLayout rl = new RelativeLayout(getActivity());
			rl.setBackgroundColor(Color.LTGRAY);
			
			ImageView image = new ImageView(getActivity());
			// A fixed id lets both caption layouts align their left and right edges to the image.
			// Each tile is its own RelativeLayout, so reusing 333 in every tile keeps the rules
			// within that tile.
			image.setId(333);
			image.setScaleType(ScaleType.FIT_XY);
			rl.addView(image, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			
			// put the text view on the bottom
			LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			textParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			textParam.addRule(RelativeLayout.ALIGN_LEFT, 333);
			textParam.addRule(RelativeLayout.ALIGN_RIGHT, 333);
			
			// second text view for null image
			LayoutParams altTextParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			altTextParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			altTextParam.addRule(RelativeLayout.ALIGN_LEFT, 333);
			altTextParam.addRule(RelativeLayout.ALIGN_RIGHT, 333);
			
			String s = "", bold_part = "", normal_part = "";
			
			// Integer.parseInt throws NumberFormatException for a type that is not a number. A
			// type outside 0 to 8 matches no case.
			switch (Integer.parseInt(item.getType())) {
			case 0:
				bold_part = getResources().getString(R.string.top_news);
				normal_part = item.getHeader();
				
				s = "<big><b>" +bold_part +"</b></big><br>"+normal_part;
				break;

			case 1:
				bold_part = getResources().getString(R.string.kolkata_news);
				normal_part = item.getHeader();
				
				s = "<big><b>" + bold_part +"</b></big><br>"+normal_part;
				break;

			case 2:
				bold_part = getResources().getString(R.string.state_news);
				normal_part = item.getHeader();
				
				s = "<big><b>" + bold_part +"</b></big><br>"+normal_part;
				break;

			case 3:
				bold_part = getResources().getString(R.string.nat_news);
				normal_part = item.getHeader();
				
				s = "<big><b>" + bold_part +"</b></big><br>"+normal_part;
				break;

			case 4:
				bold_part = getResources().getString(R.string.world_news);
				normal_part = item.getHeader();
				
				s = "<big><b>" + bold_part +"</b></big><br>"+normal_part;
				break;

			case 5:
				bold_part = getResources().getString(R.string.sports_news);
				normal_part = item.getHeader();
				
				s = "<big><b>" + bold_part +"</b></big><br>"+normal_part;
				break;
				
			case 6:
				bold_part = getResources().getString(R.string.entertainment_news);
				normal_part = item.getHeader();
				
				s = "<big><b>" + bold_part +"</b></big><br>"+normal_part;
				break;

			case 7:
				bold_part = getResources().getString(R.string.lifestyle_news);
				normal_part = item.getHeader();
				
				s = "<big><b>" + bold_part +"</b></big><br>"+normal_part;
				break;
				
			case 8:
				bold_part = getResources().getString(R.string.health_news);
				normal_part = item.getHeader();
				
				s = "<big><b>" + bold_part +"</b></big><br>"+normal_part;
				break;
			}
			
			// only the headline is shown on the patch
			s = item.getHeader();
			
			TextView headerTV = new TextView(getActivity());
			headerTV.setMaxLines(3);
			headerTV.setTextColor(Color.WHITE);
			// Html.fromHtml parses the headline, so markup and entities in it are rendered rather
			// than shown literally; for example, "&amp;" displays as "&".
			headerTV.setText(Html.fromHtml(s));
			headerTV.setPadding(4, 0, (int) getResources().getDimension(R.dimen.padding_right), 0);
			// White text on the translucent strip sits over the photo. The fallback caption below
			// is black because it sits on the light grey tile with no image behind it.
			headerTV.setBackgroundColor(getResources().getColor(R.color.trans_text_bg));
			
			
			TextView altTitle = new TextView(getActivity());
			altTitle.setMaxLines(4);
			altTitle.setGravity(Gravity.CENTER_VERTICAL);
			altTitle.setTextColor(Color.BLACK);
			altTitle.setText(Html.fromHtml(s));
			altTitle.setPadding(4, 0, (int) getResources().getDimension(R.dimen.padding_right), 0);
			// Stays hidden until the tile has no image URL or the download fails.
			altTitle.setVisibility(View.GONE);
			
			ProgressBar pbar = new ProgressBar(getActivity());
			LayoutParams pBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			pBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			rl.addView(headerTV, textParam);
			rl.addView(altTitle, altTextParam);
			rl.addView(pbar, pBarParams);
			
			TextFont.changeTextFont(headerTV, getActivity());
			TextFont.changeTextFont(altTitle, getActivity());

			if (image != null) {
				// A null or blank image URL skips the loader and shows the fallback caption
				// straight away. Otherwise the caption strip stays over the photo unless loading
				// fails.
				if (item.getImage() != null && item.getImage().trim().length() > 0) 
				{
					final String txt = s;
					headerTV.invalidate();
					altTitle.setVisibility(View.GONE);
					
					imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
					// The listener runs after the request finishes and captures this tile's views
					// and text, so each callback updates only its own tile.
					imageLoader.displayImage(item.getImage(), image, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted() {
							pbar.setVisibility(View.VISIBLE);
						}
						@Override
						public void onLoadingFailed() {
							
							// On failure the tile switches to the fallback layout: the spinner and
							// bottom strip are hidden, and the centred black headline is shown on
							// the grey background.
							pbar.setVisibility(View.GONE);
							headerTV.setVisibility(View.GONE);
							altTitle.setVisibility(View.VISIBLE);
							
							altTitle.setText(Html.fromHtml(txt));
							altTitle.invalidate();
						}
						@Override
						public void onLoadingComplete() {
							pbar.setVisibility(View.GONE);
						}
					});
				}else {
					pbar.setVisibility(View.GONE);
					headerTV.setVisibility(View.GONE);
					altTitle.setVisibility(View.VISIBLE);
					altTitle.invalidate();
				}
			}
			
			// Copy of the loop index for the click listener; it is the tile's position in data.
			final int pos = index;
			rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Connectivity is checked again at tap time. When offline, only the alert
					// appears and no navigation message is sent.
					if(ConnectionDetector.isConnectingToInternet(getActivity())){
						// A new list replaces the previous one, so urlList holds only the tapped
						// tile's category and nothing left over from an earlier tap.
						NewsDetailsActivity.urlList = new ArrayList<Item>();
						Item itemObj = data.get(pos);
						Campaign.getInstance().getContent().newsUrlForDetails = itemObj.getDetailsUrl().trim();
						
						Campaign.getInstance().getContent().HEADLINE = itemObj.getHeader().trim();
						
						// selectedRow is parsed from the item's own index string, not taken from
						// pos, which is only the item's place in the shuffled mix. parseInt throws
						// if that string is not numeric.
						NewsDetailsActivity.selectedRow = Integer.parseInt(itemObj.getIndex());
						
						// A type outside 0 to 8 matches no case, which leaves urlList empty and
						// keeps the title from the previous tap.
						switch (Integer.parseInt(item.getType())) {
						case 0:
							NewsDetailsActivity.urlList.addAll(topNewsList);
							NewsDetailsActivity.title = getResources().getString(R.string.top_news);
							break;
							
						case 1:
							NewsDetailsActivity.urlList.addAll(kolkataList);
							NewsDetailsActivity.title = getResources().getString(R.string.kolkata_news);
							break;
			
						case 2:
							NewsDetailsActivity.urlList.addAll(stateList);
							NewsDetailsActivity.title = getResources().getString(R.string.state_news);
							break;
			
						case 3:
							NewsDetailsActivity.urlList.addAll(nationList);
							NewsDetailsActivity.title = getResources().getString(R.string.nat_news);
							break;
			
						case 4:
							NewsDetailsActivity.urlList.addAll(worldList);
							NewsDetailsActivity.title = getResources().getString(R.string.world_news);
							break;
			
						case 5:
							NewsDetailsActivity.urlList.addAll(sportsList);
							NewsDetailsActivity.title = getResources().getString(R.string.sports_news);
							break;
							
						case 6:
							NewsDetailsActivity.urlList.addAll(entertainmentList);
							NewsDetailsActivity.title = getResources().getString(R.string.entertainment_news);
							break;
			
						case 7:
							NewsDetailsActivity.urlList.addAll(lifestyleList);
							NewsDetailsActivity.title = getResources().getString(R.string.lifestyle_news);
							break;
							
						case 8:
							NewsDetailsActivity.urlList.addAll(healthList);
							NewsDetailsActivity.title = getResources().getString(R.string.health_news);
							break;
						}
						
						// Posts what = 1 to fActivity's handler. The static fields above must be
						// set before this message is sent.
						Message.obtain(fActivity.getUpdateHandler(), 1).sendToTarget();
					}else {
						showAlert("Please check your internet connectivity.");
					}
				}
			});
			
			// Tiles are added in data order, which is the order left by the shuffle in
			// ServiceCall.
			quiltView.addPatchView(rl);
		} //end for
	} //end addQuiltPatches
		

	
	
	//AsyncTask to load the feed.
	class ServiceCall extends AsyncTask<String, String, String> {
		
		/**
		 * Before each run, a fresh data list replaces the old one and the quilt is emptied and set
		 * up again, so tiles from an earlier load never mix with the new ones.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			data = new ArrayList<Item>();
			if(quiltView != null) {
				quiltView.removeAllViews();
				quiltView.setup();
			}
		}
		
		/**
		 * Runs the nine category requests one after another on the worker thread, so the total
		 * wait is the sum of all nine. Each request gets data and a type code from "0" to "8",
		 * matching the cases of the switches in addQuiltPatches.
		 */
		@Override
		protected String doInBackground(String... params) {
			
			// Top News
			topNewsList = new UrlParser().getData("http://newsfeed.example/APPApi/bengali/topnews", data, "0");
			
			//Kolkata News
			kolkataList = new UrlParser().getData("http://newsfeed.example/APPApi/bengali/category/?id=103", data, "1");
			
			//State News
			stateList = new UrlParser().getData("http://newsfeed.example/APPApi/bengali/category/?id=104", data, "2");
			
			//National News
			nationList = new UrlParser().getData("http://newsfeed.example/APPApi/bengali/category/?id=101", data, "3");
			
			//World News
			worldList = new UrlParser().getData("http://newsfeed.example/APPApi/bengali/category/?id=102", data, "4");
			
			//Sports News
			sportsList = new UrlParser().getData("http://newsfeed.example/APPApi/bengali/category/?id=105", data, "5");
			
			//Entertainment News
			entertainmentList = new UrlParser().getData("http://newsfeed.example/APPApi/bengali/category/?id=106", data, "6");
			
			//Lifestyle News
			lifestyleList = new UrlParser().getData("http://newsfeed.example/APPApi/bengali/category/?id=108", data, "7");
			
			//Health News
			healthList = new UrlParser().getData("http://newsfeed.example/APPApi/bengali/category/?id=115", data, "8");
			
			// Returns null because the results travel through the fields, and AsyncTask makes them
			// visible to onPostExecute on the main thread.
			return null;
		}

		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// getActivity() is null when the fragment was detached during the download. Tiles are
			// then skipped, but the spinner is still hidden.
			if(data != null && getActivity() !=null){
				// Shuffling interleaves the categories randomly, so tile order differs on every
				// load. Positions captured by tile clicks refer to this shuffled order.
				Collections.shuffle(data);
				addQuiltPatches(data.size());
			}
			progressBar.setVisibility(View.GONE);
		}
	}
	
	
	//Search information from the server.
	class SearchTask extends AsyncTask<String, Void, Void> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			
			NamesParser parser = new NamesParser();
			// serverData is replaced on every search. The first element can carry a network error
			// message instead of a result.
			serverData = parser.getData(params[0]);
			
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// INVISIBLE rather than GONE keeps the spinner's layout space.
			progressBar.setVisibility(View.INVISIBLE);
			// The fragment may be detached by the time the search returns; nothing is shown then.
			if (getActivity() == null) return;
			
			// Null and an empty list both mean no results. A first item carrying a network error
			// shows that error; only otherwise does the title change and message 3 go to the
			// host's handler.
			if (serverData == null || serverData.size() == 0) {
				showAlert("No data found for your search!!!");
			}else {
				if(serverData.get(0).getNetworkError()!=null){
					showAlert(serverData.get(0).getNetworkError());
				}else {
					BaseActivity.setCustomTitle(getResources().getString(R.string.search));
					
					// Uses the current host rather than fActivity, which must be a
					// FragmentChangeActivity.
					Message.obtain(((FragmentChangeActivity) getActivity()).getUpdateHandler(), 3).sendToTarget();
				}
			}
		}
	}
	
	//Function to show a message in an alert dialog
		public void showAlert(String msg) {
			// A modal dialog titled with the app name. The field keeps the most recent dialog for
			// the OK button to dismiss.
			alertDialog = new AlertDialog.Builder(getActivity())
			.setTitle(getResources().getString(R.string.app_name))
			.setMessage(msg)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
				}
			
			})
			.show();	
		}
}
