/*
 * Stand-in for the old Universal Image Loader API, which no registry serves: how one image is
 * shown and cached.
 */
package com.nostra13.universalimageloader.core;

public class DisplayImageOptions {

	int imageForEmptyUrl;
	boolean cacheInMemory, cacheOnDisc;

	public static class Builder {
		private final DisplayImageOptions options = new DisplayImageOptions();

		public Builder showImageForEmptyUrl(int drawableId) {
			options.imageForEmptyUrl = drawableId;
			return this;
		}

		public Builder cacheInMemory() {
			options.cacheInMemory = true;
			return this;
		}

		public Builder cacheOnDisc() {
			options.cacheOnDisc = true;
			return this;
		}

		public DisplayImageOptions build() {
			// Builder calls made after this still change the returned object, unlike in the
			// library.
			return options;
		}
	}
}
