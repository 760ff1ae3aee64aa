/*
 * Builds a side menu of twelve rows, each pairing an icon from images with a title string at the
 * same index, and handles taps on those rows and on six link views. A row tap records a Google
 * Analytics event named after the row's title, sets shared static state on FragmentChangeActivity,
 * BaseActivity and NewsListFragment, and then asks the host activity to show a new content
 * fragment. Row 2 instead starts a separate player activity. Link taps open a fixed web address
 * through an ACTION_VIEW intent. onCreateView must run before onActivityCreated, because
 * onActivityCreated attaches the adapter and listeners to the views that onCreateView looked up.
 */
package com.weltavia.bengali;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.weltavia.bengali.utils.TextFont;

public class NewsMenuFragment extends Fragment implements OnItemClickListener, OnClickListener{

	/**
	 * Static, so every instance of this fragment shares it, and each call to setActivity replaces
	 * the value for all of them.
	 */
	public static SplashActivity Activity;
	public void setActivity(SplashActivity my)
	{
		Activity = my;
	}

	private ListView listView;
	/**
	 * onClick tells the link views apart by comparing references against these fields.
	 */
	private ImageView fbIV,twitterIV,youtubeIV, googlePlusIV, rssIV;
	private TextView adstuckTV;
	
	/**
	 * Icons indexed by menu position. The array must keep the same length and order as
	 * sideDrawerList in onActivityCreated, because getView reads images[position] for each title
	 * row; a shorter array would throw ArrayIndexOutOfBoundsException.
	 */
	int[] images = {R.drawable.home, R.drawable.top_news, R.drawable.live_tv, R.drawable.kolkata,
	
	R.drawable.west_bengal, 
	R.drawable.india,
	R.drawable.world,
	R.drawable.sports,
	R.drawable.showbiz,
	R.drawable.lifestyle,
	R.drawable.health,
	R.drawable.photo
};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, layout_ attributes on the layout's root are not applied.
		View view= inflater.inflate(R.layout.list, null);
		 // Looked up by the platform id, so the list layout must give its ListView that id.
		 listView = (ListView) view.findViewById(android.R.id.list);
		 fbIV = (ImageView) view.findViewById(R.id.facebookIV);
		 twitterIV =(ImageView) view.findViewById(R.id.twitterIV);
		 googlePlusIV =(ImageView) view.findViewById(R.id.googlIV);
		 youtubeIV = (ImageView) view.findViewById(R.id.youtubeIV);
		 rssIV = (ImageView) view.findViewById(R.id.rssIV);
		 adstuckTV = (TextView) view.findViewById(R.id.adstuckId);
		return view;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Title string ids in menu order. An index in this array is the position that
		// onItemClick's switch receives, so reordering it also means reordering images and the
		// switch cases.
		Integer[] sideDrawerList = {R.string.home, R.string.top_news, R.string.live_tv, R.string.kolkata_news,
		
				
		R.string.state_news, 
		R.string.nat_news, 
		R.string.world_news,
		R.string.sports_news,
		R.string.entertainment_news,
		R.string.lifestyle_news,
		R.string.health_news,
		R.string.gallery
		};
		
		// Resource 0 is passed because getView inflates its own row layout and never falls back to
		// ArrayAdapter's default row view.
		MenuAdapter adapter = new MenuAdapter(getActivity(), 0, sideDrawerList );
		
		listView.setAdapter(adapter);
		
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Marks row 0, Home, as selected at start. In single choice mode later taps move the check
		// automatically.
		listView.setItemChecked(0, true);
		listView.setOnItemClickListener(this);
	
		youtubeIV.setOnClickListener(this);
		fbIV.setOnClickListener(this);
		twitterIV.setOnClickListener(this);
		googlePlusIV.setOnClickListener(this);
		rssIV.setOnClickListener(this);
		// All six views share this fragment as their listener, and onClick tells them apart.
		adstuckTV.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		
		String url = "";
		// Matches by identity against the views stored in onCreateView, so each branch is taken
		// for exactly one view.
		if(v == fbIV)
		{
			
			url = "https://www.facebook.com/examplenewsbangla";
		}
		
		else if (v == twitterIV)
		{
			url = "https://twitter.com/examplenewsbangla";
		}
		
		else if ( v == youtubeIV)
		{
			url = "https://www.youtube.com/user/examplenews";
		}
		
		else if(v == googlePlusIV)
		{
			url = "https://plus.google.com/100000000000000000000/posts";
		}
		else if(v ==rssIV)
		{
			url = "http://news.example/bengali/rssfeed.html";
		}
		else if(v ==adstuckTV)
		{
			url = "http://www.studio.example/";
		}
		
		// The address is handed to whichever installed activity handles ACTION_VIEW for that URI.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The host must be a FragmentChangeActivity or this cast throws ClassCastException. That
		// happens before switchFragment's own instanceof check is reached.
		FragmentChangeActivity fragActivity = (FragmentChangeActivity) getActivity();
		
		EasyTracker.getInstance().activityStart(getActivity()); 
    	// The tracker is fetched again on every click and stored on the host, because every case
    	// below sends its event through fragActivity.mGaTracker.
    	fragActivity.mGaTracker = GoogleAnalytics.getInstance(
    	                getActivity()).getTracker(this.getResources().getString(R.string.ga_trackingId));
		
		// Cases follow the menu order of sideDrawerList. A typical list case clears isImage and
		// isVideo, sets the custom title, and sets the static NewsListFragment.storeUrl before
		// creating the fragment, so the address is already in place when the new instance exists.
		// It then sends an event whose category, action and label are all the localized title with
		// value 0; for a title T the event is (T, T, T, 0).
		switch (position) {
		// Home shows a HomeFragment and leaves storeUrl as the last list row set it.
		case 0: // home
			FragmentChangeActivity.isImage = false;
			FragmentChangeActivity.isVideo = false;
			BaseActivity.setCustomTitle(this.getResources().getString(R.string.home));
			
			String val = this.getResources().getString(R.string.home);
			fragActivity.mGaTracker.sendEvent(val, val, val, 0L);
			
			Fragment catFragment = new HomeFragment();
			switchFragment(catFragment);
			break;

		case 1: // top news
			
			FragmentChangeActivity.isImage = false;
			FragmentChangeActivity.isVideo = false;
			BaseActivity.setCustomTitle(this.getResources().getString(R.string.top_news));
			NewsListFragment.storeUrl = "http://news.example/APPApi/bengali/topnews";
			
			String val1 = this.getResources().getString(R.string.top_news);
			fragActivity.mGaTracker.sendEvent(val1, val1, val1, 0L);
			
			Fragment catFragment1 = new NewsListFragment();
			switchFragment(catFragment1);
			break;
			
			
		// Live TV changes neither the title nor the content fragment. It only starts
		// LiveTvPlayerActivity, although the list's checked row still moves to this position.
		case 2:  // live tv
			
		
			String val2 = this.getResources().getString(R.string.live_tv);
			fragActivity.mGaTracker.sendEvent(val2, val2, val2, 0L);
			
			Intent i = new Intent(getActivity(), LiveTvPlayerActivity.class);
			startActivity(i);
			
			break;
			
			
			
		// The category rows differ only in their title resource and in the id query parameter of
		// the category address.
		case 3: //kolkata news
			
			FragmentChangeActivity.isImage = false;
			FragmentChangeActivity.isVideo = false;
			BaseActivity.setCustomTitle(this.getResources().getString(R.string.kolkata_news));
			NewsListFragment.storeUrl = "http://news.example/APPApi/bengali/category/?id=103";
			
			String val3 = this.getResources().getString(R.string.kolkata_news);
			fragActivity.mGaTracker.sendEvent(val3, val3, val3, 0L);
			
			Fragment catFragment3 = new NewsListFragment();
			switchFragment(catFragment3);
			break;
			
			
		case 4: // state news
			
			FragmentChangeActivity.isImage = false;
			FragmentChangeActivity.isVideo = false;
			BaseActivity.setCustomTitle(this.getResources().getString(R.string.state_news));
			NewsListFragment.storeUrl = "http://news.example/APPApi/bengali/category/?id=104";
			
			String val4 = this.getResources().getString(R.string.state_news);
			fragActivity.mGaTracker.sendEvent(val4, val4, val4, 0L);
			
			Fragment catFragment4 = new NewsListFragment();
			switchFragment(catFragment4);
			break;
			
			
		case 5: // national news
			FragmentChangeActivity.isImage = false;
			FragmentChangeActivity.isVideo = false;
			BaseActivity.setCustomTitle(this.getResources().getString(R.string.nat_news));
			NewsListFragment.storeUrl = "http://news.example/APPApi/bengali/category/?id=101";
			String val5 = this.getResources().getString(R.string.nat_news);
			fragActivity.mGaTracker.sendEvent(val5, val5, val5, 0L);
			Fragment catFragment5 = new NewsListFragment();
			switchFragment(catFragment5);
			break;
			
		case 6: // world news
			
			FragmentChangeActivity.isImage = false;
			FragmentChangeActivity.isVideo = false;
			BaseActivity.setCustomTitle(this.getResources().getString(R.string.world_news));
			NewsListFragment.storeUrl = "http://news.example/APPApi/bengali/category/?id=102";
			
			String val6 = this.getResources().getString(R.string.world_news);
			fragActivity.mGaTracker.sendEvent(val6, val6, val6, 0L);
			
			Fragment catFragment6 = new NewsListFragment();
			switchFragment(catFragment6);
			break;
			
		case 7: // sports
			FragmentChangeActivity.isImage = false;
			FragmentChangeActivity.isVideo = false;
			BaseActivity.setCustomTitle(this.getResources().getString(R.string.sports_news));
			NewsListFragment.storeUrl ="http://news.example/APPApi/bengali/category/?id=105";
			String val7 = this.getResources().getString(R.string.sports_news);
			fragActivity.mGaTracker.sendEvent(val7, val7, val7, 0L);
			Fragment catFragment7 = new NewsListFragment();
			switchFragment(catFragment7);
			break;
			
			
		case 8: // entertainment
			
			FragmentChangeActivity.isImage = false;
			FragmentChangeActivity.isVideo = false;
			BaseActivity.setCustomTitle(this.getResources().getString(R.string.entertainment_news));
			NewsListFragment.storeUrl ="http://news.example/APPApi/bengali/category/?id=106";
			String val8 = this.getResources().getString(R.string.entertainment_news);
			fragActivity.mGaTracker.sendEvent(val8, val8, val8, 0L);
			Fragment catFragment8 = new NewsListFragment();
			switchFragment(catFragment8);
			break;
			
		case 9: // lifestyle
			FragmentChangeActivity.isImage = false;
			FragmentChangeActivity.isVideo = false;
			BaseActivity.setCustomTitle(this.getResources().getString(R.string.lifestyle_news));
			NewsListFragment.storeUrl ="http://news.example/APPApi/bengali/category/?id=108";
			String val9 = this.getResources().getString(R.string.lifestyle_news);
			fragActivity.mGaTracker.sendEvent(val9, val9, val9, 0L);
			Fragment catFragment9 = new NewsListFragment();
			switchFragment(catFragment9);
			break;
			
		case 10:
			FragmentChangeActivity.isImage = false;
			FragmentChangeActivity.isVideo = false;
			BaseActivity.setCustomTitle(this.getResources().getString(R.string.health_news));
			NewsListFragment.storeUrl = "http://news.example/APPApi/bengali/category/?id=115"; 
			String val10 = this.getResources().getString(R.string.health_news);
			fragActivity.mGaTracker.sendEvent(val10, val10, val10, 0L);
			
			Fragment catFragment10 = new NewsListFragment();
			switchFragment(catFragment10);
			
			break;
			
			
			
		// Gallery is the only row that sets isImage to true. It reuses NewsListFragment with the
		// galleries address.
		case 11:
			
			FragmentChangeActivity.isImage = true;
			FragmentChangeActivity.isVideo = false;
			BaseActivity.setCustomTitle(this.getResources().getString(R.string.gallery));
			NewsListFragment.storeUrl = "http://news.example/APPApi/bengali/galleries/";
			String val11 = this.getResources().getString(R.string.gallery);
			fragActivity.mGaTracker.sendEvent(val11, val11, val11, 0L);
			Fragment catFragment11 = new NewsListFragment();
			switchFragment(catFragment11);
			
			
		// Positions outside 0 to 11 do nothing.
		default:
			break;
		}
		
	}

	/**
	 * An inner class rather than a static one, so getView can read the fragment's images array and
	 * call the fragment's getResources.
	 */
	public class MenuAdapter extends ArrayAdapter<Integer>
	{
		
		public MenuAdapter(Context context, int resource, Integer[] objects) 
		{
			super(context, resource,objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused; a new row is inflated only when the list has none to
			// hand back.
			if(convertView== null)
			{
				convertView = LayoutInflater.from(getContext())
				.inflate(R.layout.custom_menu_row, null);
			}
			// The background is set on every bind, so new and recycled rows look the same.
			convertView.setBackgroundResource(R.drawable.list_row_bg);
			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
			icon.setImageResource(images[position]);
			
			TextView title = (TextView) convertView.findViewById(R.id.row_title);
			// getItem returns the Integer string id stored at this position. getResources belongs
			// to the fragment, so rows must only be drawn while the fragment is attached.
			title.setText(getResources().getString(getItem(position)));
			
			TextFont.changeTitleFont(title,getContext());
			
			return convertView;
		}
		
		
	}
	
	/**
	 * Does nothing when the fragment is detached (getActivity is null) or when the host is some
	 * other activity type. Otherwise it passes the fragment to the host's switchContent.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;
		
	 if (getActivity() instanceof FragmentChangeActivity) {
			FragmentChangeActivity fca = (FragmentChangeActivity) getActivity();
			fca.switchContent(fragment);
		} 
	}
	
}
