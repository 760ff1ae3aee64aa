/*
 * Stand-in for the old Universal Image Loader API, which no registry serves: downloads and decodes
 * each image off the main thread, then sets it on its ImageView and tells the listener on the main
 * thread.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private static ImageLoader instance;

	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// The URL each view waits for; a recycled view drops the image it asked for before.
	private final Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile File discCacheDir;

	public static synchronized ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	/**
	 * Loading works without init too, just with no disc cache; the library throws if init was
	 * never called.
	 */
	public void init(ImageLoaderConfiguration configuration) {
		discCacheDir = configuration.discCacheDir;
	}

	public void displayImage(final String url, final ImageView imageView, final DisplayImageOptions options,
			final ImageLoadingListener listener) {
		if (url == null || url.trim().length() == 0) {
			wanted.remove(imageView);
			imageView.setImageResource(options.imageForEmptyUrl);
			return;
		}
		wanted.put(imageView, url);
		if (listener != null)
			listener.onLoadingStarted();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Even an image already in the memory cache is set later through the main handler;
				// the library shows a cached image at once within displayImage.
				final Bitmap bitmap = load(url, options);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!url.equals(wanted.get(imageView)))
							return;
						wanted.remove(imageView);
						if (bitmap == null) {
							if (listener != null)
								listener.onLoadingFailed();
							return;
						}
						imageView.setImageBitmap(bitmap);
						if (listener != null)
							listener.onLoadingComplete();
					}
				});
			}
		});
	}

	private Bitmap load(String url, DisplayImageOptions options) {
		Bitmap bitmap = options.cacheInMemory ? memoryCache.get(url) : null;
		if (bitmap != null)
			return bitmap;
		File file = options.cacheOnDisc && discCacheDir != null
				? new File(discCacheDir, "img" + Integer.toHexString(url.hashCode())) : null;
		try {
			byte[] data;
			if (file != null && file.isFile()) {
				data = readAll(new FileInputStream(file));
			} else {
				data = readAll(new URL(url).openStream());
				if (file != null) {
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(data);
					} finally {
						out.close();
					}
				}
			}
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			return null;
		}
		if (bitmap != null && options.cacheInMemory)
			memoryCache.put(url, bitmap);
		return bitmap;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		try {
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
