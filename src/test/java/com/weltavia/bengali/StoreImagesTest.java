/*
 * Drives one StoreImages object through its download, key-value and file helpers against the local
 * feed server and Robolectric's simulated storage, and checks that each value reads back as it was
 * written. All steps share the store and the downloaded PNG bytes, so the download has to come
 * first. External storage has to be marked mounted before the SD card calls, and it is switched to
 * removed only after them.
 */
package com.weltavia.bengali;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;

import feedserver.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class StoreImagesTest {

	@Test
	public void storesDownloadsPreferencesAndFiles() throws Exception {
		// The feed server maps the path /images/k1.png to the file images_k1.png in stubs/feeds,
		// which is why the next assertion compares against that file; missing.png has no file,
		// gets a 404, and downloadFile is expected to return null for it.
		FeedServer.start();
		Context context = RuntimeEnvironment.getApplication();
		StoreImages store = new StoreImages(context);

		byte[] png = store.downloadFile("http://news.example/images/k1.png");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/feeds/images_k1.png")), png);
		assertNull(store.downloadFile("http://news.example/images/missing.png"));

		// Keys that were never set give defaults: "na" from getImageData and "no history
		// available" from both history getters.
		assertEquals("na", store.getImageData("logo"));
		store.setImageData("logo", "k1");
		assertEquals("k1", store.getImageData("logo"));
		assertEquals("no history available", store.getHistoryData("h"));
		store.setHistoryData("h", "read");
		assertEquals("read", store.getHistoryData("h"));
		assertEquals("no history available", store.getHisdescnew("h"));
		store.setHisdescnew("h", "about");
		assertEquals("about", store.getHisdescnew("h"));

		store.addFileDataPreference("k1.png", png, context);
		assertArrayEquals(png, store.getFileDataPreference("k1.png", context));
		assertNull(store.getFileDataPreference("none.png", context));
		// setMAP_DATA stores each element under the key followed by its index, so "map" with [a,
		// b] becomes map0 = a and map1 = b, and both can be read back through getImageData.
		store.setMAP_DATA("map", new Vector<String>(Arrays.asList("a", "b")));
		assertEquals("a", store.getImageData("map0"));
		assertEquals("b", store.getImageData("map1"));

		// Robolectric's shadow reports external storage as mounted, and the SD card methods below
		// depend on that state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		store.addFileDataSDcard("k1.png", png, context);
		assertTrue(store.checkIfFilePresentSDcard("k1.png"));
		// The size check is expected to return the file's length in bytes, here the full length of
		// the downloaded PNG.
		assertEquals(png.length, store.checkIfFileSizeSDcard("k1.png"));
		assertArrayEquals(png, store.getFileDataSDcard("k1.png"));
		store.deleteFileSDcard("k1.png");
		assertFalse(store.checkIfFilePresentSDcard("k1.png"));

		// The test expects the shared image to land in Android/data/Alive/sharealive.jpg under
		// external storage, and to be non-empty.
		store.SaveShareimg(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		File share = new File(Environment.getExternalStorageDirectory(), "Android/data/Alive/sharealive.jpg");
		assertTrue(share.length() > 0);
		// Once the state turns to removed, the presence check must answer false even for a file
		// that was just written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(store.checkIfFilePresentSDcard("sharealive.jpg"));
	}
}
