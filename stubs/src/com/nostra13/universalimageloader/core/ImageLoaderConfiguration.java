/*
 * Stand-in for the old Universal Image Loader API, which no registry serves: names the folder
 * that images cached on disc go to.
 */
package com.nostra13.universalimageloader.core;

import android.content.Context;

import java.io.File;

public class ImageLoaderConfiguration {

	final File discCacheDir;

	private ImageLoaderConfiguration(File discCacheDir) {
		this.discCacheDir = discCacheDir;
	}

	public static ImageLoaderConfiguration createDefault(Context context) {
		return new ImageLoaderConfiguration(context.getCacheDir());
	}
}
