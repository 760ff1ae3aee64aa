/*
 * Calls the parsers directly against the sample feeds. The feed server starts before each test,
 * and gallery mode is reset after each one so the static isImage flag can't carry over into other
 * tests.
 */
package com.weltavia.bengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weltavia.bengali.parser.Item;
import com.weltavia.bengali.parser.NamesParser;
import com.weltavia.bengali.parser.UrlParser;
import com.weltavia.bengali.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	@Before
	public void startFeeds() throws Exception {
		FeedServer.start();
	}

	@After
	public void leaveGalleryMode() {
		FragmentChangeActivity.isImage = false;
	}

	@Test
	public void urlParserKeepsSixItemsForHomeAndIndexesAll() {
		ArrayList<Item> home = new ArrayList<Item>();
		// UrlParser returns every item and adds at most six to home. Seven top-news items give
		// sizes 7 and 6, indexes run from "0" to "6", and each item keeps the type string passed
		// in.
		List<Item> all = new UrlParser().getData(Constants.TOP_NEWS, home, "0");
		assertEquals(7, all.size());
		assertEquals(6, home.size());
		assertEquals("6", all.get(6).getIndex());
		assertEquals("0", home.get(5).getType());
		// A missing writer reads as an empty string, not null.
		assertEquals("Staff reporter", all.get(0).getWriter());
		assertEquals("", all.get(1).getWriter());
	}

	@Test
	public void parsersReportAFailedFetchAsOneErrorItem() {
		ArrayList<Item> home = new ArrayList<Item>();
		// An unreachable address yields one item carrying the connectivity message and leaves home
		// untouched. NamesParser likewise returns one item, with no header.
		List<Item> items = new UrlParser().getData("http://news.example/none", home, "1");
		assertEquals(1, items.size());
		assertEquals("Please check your internet connectivity", items.get(0).getNetworkError());
		assertTrue(home.isEmpty());
		items = new NamesParser().getData("http://news.example/none");
		assertEquals(1, items.size());
		assertNull(items.get(0).getHeader());
	}

	@Test
	public void galleryModeReadsCountsAndDateOverPublicationDate() {
		// With isImage set, NamesParser reads an image count and a date that takes the place of
		// the publication date. With it unset, the count is null and the publication date is used.
		FragmentChangeActivity.isImage = true;
		List<Item> galleries = new NamesParser().getData(Constants.GALLERIES);
		assertEquals("2", galleries.get(0).getImageCount());
		assertEquals("2014-10-02", galleries.get(0).getPublicationDate());
		assertEquals("2014-09-20", galleries.get(1).getPublicationDate());
		FragmentChangeActivity.isImage = false;
		galleries = new NamesParser().getData(Constants.GALLERIES);
		assertNull(galleries.get(0).getImageCount());
		assertEquals("2014-10-01", galleries.get(0).getPublicationDate());
	}
}
