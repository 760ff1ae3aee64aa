/*
 * Shows one page of an image gallery: the headline as title, one image and its caption. create
 * stores the page index in the argument bundle and onCreate reads it back. onCreateView then uses
 * that index to pick the page's map from the host ImageGalleryActivity's serverData. The image
 * loads asynchronously, and the caption is filled in only once loading completes.
 */
package com.weltavia.bengali;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoadingListener;

import java.util.LinkedHashMap;

public class ImageFragment extends Fragment {

	public static final String ARG_PAGE = "page";
	private int mPageNumber;
	private ImageView mImage;
	private TextView mImageDetail, mGalleryTitle;
	private ProgressBar pBar;

	/**
	 * Factory that keeps the page index in the arguments, which Android restores when it recreates
	 * the fragment; a constructor argument would be lost then.
	 */
	public static ImageFragment create(int pageNumber) {
		ImageFragment fragment = new ImageFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments() is null unless arguments were set, as create does; reading from it then
		// throws.
		mPageNumber = getArguments().getInt(ARG_PAGE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout containing the image, its caption and the gallery title.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_screen_slide_page, container, false);

		mImage = (ImageView) rootView.findViewById(R.id.image);
		mImageDetail = (TextView) rootView.findViewById(R.id.imgDetail);
		pBar = (ProgressBar) rootView.findViewById(R.id.pbar);
		mGalleryTitle = (TextView) rootView.findViewById(R.id.galleryTitle);
		mImage.setAdjustViewBounds(true);
		
		if(Campaign.getInstance().getContent().HEADLINE != null){
			mGalleryTitle.setText(Campaign.getInstance().getContent().HEADLINE);
		}

		// The host must be an ImageGalleryActivity, and mPageNumber must be a valid index into its
		// serverData. Each entry is read through the keys image and caption.
		final LinkedHashMap<String, String> imageDetail = ((ImageGalleryActivity) getActivity()).serverData
				.get(mPageNumber);
		String imageUrl = imageDetail.get("image");
		
		mImageDetail.setText("");
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUrl(R.drawable.profile).cacheInMemory()
				.cacheOnDisc().build();

		if (mImage != null) {
			// The entry must have an image value, since it is trimmed here. A blank value shows
			// no_image without making any request.
			if(imageUrl.trim().length() > 0){
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(getActivity()));
				imageLoader.displayImage(imageUrl, mImage, options,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted() {
								pBar.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed() {
								// On failure the placeholder replaces the image and the caption
								// stays empty.
								pBar.setVisibility(View.INVISIBLE);
								mImage.setImageResource(R.drawable.no_image);
							}

							@Override
							public void onLoadingComplete() {
								// The caption appears only once the image has loaded, so a pending
								// or failed load shows no caption.
								mImageDetail.setText(imageDetail.get("caption"));
								mImage.setAdjustViewBounds(true);
								pBar.setVisibility(View.INVISIBLE);
							}
						});
			}else {
				mImage.setImageResource(R.drawable.no_image);
			}
		}

		return rootView;
	}

	//Function to return the current fragment page no.
	public int getPageNumber() {
		// The page index given to create.
		return mPageNumber;
	}
}
