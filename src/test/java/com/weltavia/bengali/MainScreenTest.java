/*
 * Drives the main screen in Robolectric with the sample feeds and checks the splash timing, the
 * side menu, the link icons, the home patches, search, and the offline path. The helpers read the
 * title bar, the latest alert dialog's message, and the home patches keyed by headline. waitFor
 * polls until background loads have landed, and ShadowLooper runs posted main-thread work such as
 * delayed messages and fragment transactions.
 */
package com.weltavia.bengali;

import static com.weltavia.bengali.TestHost.launch;
import static com.weltavia.bengali.TestHost.next;
import static com.weltavia.bengali.TestHost.patches;
import static com.weltavia.bengali.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltavia.bengali.parser.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	static String title(FragmentChangeActivity main) {
		return ((TextView) main.findViewById(R.id.titleTV)).getText().toString();
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null while no alert has been shown, so a poll that runs before any dialog gets
		// null instead of failing.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Each home patch by its headline, once the home feeds are shown. */
	static Map<String, ViewGroup> homePatches(FragmentChangeActivity main) throws Exception {
		// Waits until the progress bar is GONE, which the tests take as the home feeds being
		// shown.
		waitFor(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		Map<String, ViewGroup> byHeadline = new HashMap<String, ViewGroup>();
		ViewGroup patches = patches(main);
		for (int i = 0; i < patches.getChildCount(); i++) {
			ViewGroup patch = (ViewGroup) patches.getChildAt(i);
			// Child 1 of a patch holds its headline. Two patches with the same headline would
			// leave only the last one in the map.
			byHeadline.put(((TextView) patch.getChildAt(1)).getText().toString(), patch);
		}
		return byHeadline;
	}

	@Test
	public void splashOpensTheMainScreenAfterThreeSeconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Masks the window flags to check that the splash is full screen.
		assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Advancing 2900 ms must start nothing. The next 100 ms, 3000 in all, must start the main
		// screen and finish the splash.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(FragmentChangeActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void menuRowsSwitchTheContent() throws Exception {
		FragmentChangeActivity main = launch();
		assertEquals("Home", title(main));
		View menuFrame = main.findViewById(R.id.menu_frame);
		main.findViewById(R.id.menuButton).performClick();
		assertEquals(View.VISIBLE, menuFrame.getVisibility());
		ListView menu = (ListView) menuFrame.findViewById(android.R.id.list);
		// Expects twelve menu rows, with row 3 titled Kolkata and carrying an icon, and row 0
		// checked at start.
		assertEquals(12, menu.getCount());
		View row = menu.getAdapter().getView(3, null, menu);
		assertEquals("Kolkata", ((TextView) row.findViewById(R.id.row_title)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.row_icon)).getDrawable());
		assertTrue(menu.isItemChecked(0));

		// Picking row 3 must swap in a news list on the Kolkata category address, set the title,
		// close the menu, and log an analytics event whose message ends with the section name
		// three times and a 0.
		shadowOf(menu).performItemClick(3);
		// Runs the posted click and transaction work before the checks.
		ShadowLooper.idleMainLooper();
		assertEquals("Kolkata", title(main));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewsListFragment);
		assertEquals("http://news.example/APPApi/bengali/category/?id=103", NewsListFragment.storeUrl);
		assertEquals(View.GONE, menuFrame.getVisibility());
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.endsWith("Kolkata/Kolkata/Kolkata/0")));

		// Row 0 must bring back the home fragment and its title.
		shadowOf(menu).performItemClick(0);
		ShadowLooper.idleMainLooper();
		assertEquals("Home", title(main));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);

		shadowOf(menu).performItemClick(2);
		// Row 2 is expected to start the live TV player.
		next(main, LiveTvPlayerActivity.class);
	}

	@Test
	public void linkIconsOpenTheBrowser() throws Exception {
		FragmentChangeActivity main = launch();
		// The social icon and the studio credit must each start an ACTION_VIEW intent on a fixed
		// address.
		main.findViewById(R.id.facebookIV).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.facebook.com/examplenewsbangla", intent.getDataString());
		main.findViewById(R.id.adstuckId).performClick();
		assertEquals("http://www.studio.example/", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void homeShowsUpToSixItemsOfEachFeedAsPatches() throws Exception {
		Map<String, ViewGroup> patches = homePatches(launch());
		// top news has seven items, the eight categories two each
		assertEquals(6 + 8 * 2, patches.size());
		assertTrue(patches.containsKey("Film festival opens at Nandan"));
		assertFalse(patches.containsKey("Seventh top story stays off home"));

		ViewGroup withImage = patches.get("Metro extension opens to Salt Lake");
		// A patch whose image loads keeps child 1, the headline, visible once the drawable
		// arrives.
		waitFor(() -> ((ImageView) withImage.getChildAt(0)).getDrawable() != null);
		assertEquals(View.VISIBLE, withImage.getChildAt(1).getVisibility());

		ViewGroup noImage = patches.get("Board exam results on Friday");
		// With no image, child 1 is hidden and child 2 is shown instead. A failed download must
		// end in the same state, with child 2 holding the headline.
		assertEquals(View.GONE, noImage.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, noImage.getChildAt(2).getVisibility());

		ViewGroup imageFails = patches.get("Monsoon reaches the coast early");
		waitFor(() -> imageFails.getChildAt(2).getVisibility() == View.VISIBLE);
		assertEquals("Monsoon reaches the coast early", ((TextView) imageFails.getChildAt(2)).getText().toString());
	}

	@Test
	public void homePatchOpensItsCategoryAtItsRow() throws Exception {
		FragmentChangeActivity main = launch();
		// Tapping the second Kolkata patch must open the details screen at row 1 of that
		// category's two stories, titled Kolkata, with Campaign holding its headline.
		homePatches(main).get("Kolkata story two").performClick();
		ShadowLooper.idleMainLooper();
		next(main, NewsDetailsActivity.class);
		assertEquals(1, NewsDetailsActivity.selectedRow);
		assertEquals("Kolkata", NewsDetailsActivity.title);
		assertEquals(2, NewsDetailsActivity.urlList.size());
		Item first = NewsDetailsActivity.urlList.get(0);
		assertEquals("Durga idols leave Kumartuli", first.getHeader());
		assertEquals("Kolkata story two", Campaign.getInstance().getContent().HEADLINE);
	}

	@Test
	public void searchShowsTheMatchingItems() throws Exception {
		FragmentChangeActivity main = launch();
		EditText searchET = (EditText) main.findViewById(R.id.searchET);
		// The search icon reveals the field. Searching with an empty field must end in the no-data
		// dialog.
		main.searchIV.performClick();
		assertEquals(View.VISIBLE, searchET.getVisibility());
		searchET.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> "No data found for your search!!!".equals(dialogMessage()));

		// A real query hides the field, titles the screen Search, and swaps in a news list that
		// must fill with two results.
		main.searchIV.performClick();
		searchET.setText("durga puja");
		searchET.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(View.GONE, searchET.getVisibility());
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewsListFragment);
		NewsListFragment results = (NewsListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertEquals("Search", title(main));
		waitFor(() -> results.getListView().getCount() == 2);
		assertEquals("Durga Puja in pictures", ((Item) results.getListView().getItemAtPosition(0)).getHeader());
	}

	@Test
	public void searchEndingAfterHomeIsLeftShowsNothing() throws Exception {
		// Starts a search and then leaves home for Kolkata before the search ends. The progress
		// bar must end INVISIBLE and the title must stay Kolkata, so the late search result
		// doesn't take over the content.
		FragmentChangeActivity main = launch();
		homePatches(main);
		View progressBar = main.findViewById(R.id.progressBar);
		EditText searchET = (EditText) main.findViewById(R.id.searchET);
		searchET.setText("durga");
		searchET.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView menu = (ListView) main.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
		shadowOf(menu).performItemClick(3);
		// Commits the menu's fragment switch at once, so home is already replaced when the search
		// result arrives.
		main.getSupportFragmentManager().executePendingTransactions();
		waitFor(() -> progressBar.getVisibility() == View.INVISIBLE);
		assertEquals("Kolkata", title(main));
	}

	@Test
	public void withoutNetworkHomeFetchesNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, ConnectionDetector reports offline from launch on.
		shadowOf(cm).setActiveNetworkInfo(null);
		FragmentChangeActivity main = launch();
		assertEquals("Please check your internet connectivity.", dialogMessage());
		// Gives any background fetch time to finish and post its result, then checks that no patch
		// was added.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(0, patches(main).getChildCount());
	}
}
