/*
 * Stand-in for the old Universal Image Loader API, which no registry serves (the served versions
 * have another API under the same names).
 */
package com.nostra13.universalimageloader.core;

public interface ImageLoadingListener {

	void onLoadingStarted();

	void onLoadingFailed();

	void onLoadingComplete();
}
