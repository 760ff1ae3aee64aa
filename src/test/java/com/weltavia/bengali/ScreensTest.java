/*
 * Follows each secondary screen from the main screen: the category list to the story pager, the
 * gallery list to the image pages, live TV, the election banner, and the network dialog when the
 * server can't be reached. openList picks a menu row and polls until the content frame holds a
 * NewsListFragment with the expected row count. next returns the activity of the given class that
 * the main screen just started.
 */
package com.weltavia.bengali;

import static com.weltavia.bengali.MainScreenTest.dialogMessage;
import static com.weltavia.bengali.TestHost.launch;
import static com.weltavia.bengali.TestHost.next;
import static com.weltavia.bengali.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.weltavia.bengali.parser.NamesParser;
import com.weltavia.bengali.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;

import feedserver.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Picks a menu row and waits for the list it opens to show count rows. */
	static ListView openList(FragmentChangeActivity main, int row, int count) throws Exception {
		ListView menu = (ListView) main.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
		shadowOf(menu).performItemClick(row);
		// Two waits are needed: first for the fragment switch, then for the background load to
		// fill the list.
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewsListFragment);
		ListView list = ((NewsListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView();
		waitFor(() -> list.getCount() == count);
		return list;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void categoryListOpensTheTappedStory() throws Exception {
		FragmentChangeActivity main = launch();
		// Row 3 is the Kolkata category with two stories. The second row's headline and date are
		// checked before it is tapped.
		ListView list = openList(main, 3, 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Kolkata story two", text(row, R.id.rowHeadline));
		assertEquals("2014-04-03", text(row, R.id.rowDate));
		shadowOf(list).performItemClick(1);
		next(main, NewsDetailsActivity.class);
		assertEquals(1, NewsDetailsActivity.selectedRow);
		assertEquals("Kolkata", NewsDetailsActivity.title);
		assertEquals("Durga idols leave Kumartuli", NewsDetailsActivity.urlList.get(0).getHeader());
	}

	@Test
	public void storyPagerOpensAtTheSelectedRow() throws Exception {
		// Builds the details screen directly, after setting the three static fields it reads in
		// onCreate.
		FeedServer.start();
		NewsDetailsActivity.urlList = new ArrayList<>(new NamesParser().getData(Constants.KOLKATA_NEWS));
		NewsDetailsActivity.selectedRow = 1;
		NewsDetailsActivity.title = "Kolkata";
		NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class).setup().get();
		assertEquals("Kolkata", text(details.getWindow().getDecorView(), R.id.detailsTitle));
		ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
		// Pages appear only after the pager lays out, so the test polls. The current page or a
		// neighbour must have loaded the second story's address.
		waitFor(() -> pager.getChildCount() > 0);
		assertEquals(1, pager.getCurrentItem());
		boolean shown = false;
		for (int i = 0; i < pager.getChildCount(); i++)
			shown |= "http://news.example/bengali/103/2.html".equals(shadowOf((WebView) pager.getChildAt(i)).getLastLoadedUrl());
		assertTrue(shown);
	}

	@Test
	public void galleryListOpensTheGalleryPages() throws Exception {
		FragmentChangeActivity main = launch();
		// Row 11 is the gallery section, and the tap that follows must open the gallery, so
		// gallery mode is on.
		ListView list = openList(main, 11, 2);
		assertEquals("2 photos", text(list.getAdapter().getView(0, null, list), R.id.rowCount));
		shadowOf(list).performItemClick(0);
		ImageGalleryActivity gallery = next(main, ImageGalleryActivity.class);
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
		// Waits for the first page and its caption, which arrive only after the gallery feed has
		// loaded.
		waitFor(() -> pager.getChildCount() > 0 && !text(pager.getChildAt(0), R.id.imgDetail).isEmpty());
		assertEquals(2, gallery.serverData.size());
		View page = pager.getChildAt(0);
		assertEquals("The pandal at Bagbazar", text(page, R.id.imgDetail));
		assertEquals("Durga Puja in pictures", text(page, R.id.galleryTitle));
		assertTrue(((ImageView) page.findViewById(R.id.image)).getDrawable() != null);
	}

	@Test
	public void liveTvPlaysTheStreamOfTheAppFeed() throws Exception {
		FragmentChangeActivity main = launch();
		shadowOf((ListView) main.findViewById(R.id.menu_frame).findViewById(android.R.id.list)).performItemClick(2);
		LiveTvPlayerActivity player = next(main, LiveTvPlayerActivity.class);
		VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		// Polls until the player has been given the stream address read from the app feed.
		waitFor(() -> "http://stream.example/live/bengali.m3u8".equals(shadowOf(video).getVideoURIString()));
	}

	@Test
	public void bannerShowsTheElectionPage() throws Exception {
		FragmentChangeActivity main = launch();
		main.findViewById(R.id.electionBanner).performClick();
		BannerActivity banner = next(main, BannerActivity.class);
		WebView web = (WebView) ((ViewGroup) banner.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Constants.BANNER_URL, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void unreachableServerShowsTheNetworkDialogOnTheList() throws Exception {
		FragmentChangeActivity main = launch();
		// The saved proxy port is swapped for one whose socket has been opened and closed again,
		// so connections to it fail. The finally block puts the old value back.
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			// Zero rows are expected, because a failed load leaves the new list empty and the
			// parser's error text goes to the dialog instead.
			openList(main, 3, 0);
			waitFor(() -> "Please check your internet connectivity".equals(dialogMessage()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
