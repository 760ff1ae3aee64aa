/*
 * Holds helpers that the Robolectric UI tests share. launch starts the feed server, runs
 * SplashActivity, lets its pending work run, and follows the intent it fired to
 * FragmentChangeActivity. next, waitFor and patches then let a test move to the next started
 * activity, pump the main looper until a condition holds, and reach the home screen's patch views.
 */
package com.weltavia.bengali;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import feedserver.FeedServer;

/** Does the host's part: starts the feed server and the app as Android starts it. */
class TestHost {

	static FragmentChangeActivity launch() throws Exception {
		FeedServer.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Runs main-looper work scheduled up to three seconds ahead, which must include the start
		// of the next activity, or next would find no intent.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return next(splash, FragmentChangeActivity.class);
	}

	/** Brings up the activity that the given one started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The intent is put into the failure message, so a wrong start shows what was started
		// instead; the null test comes first so that getComponent is never called on null.
		assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			// The sleep gives background threads, such as image downloads, time to post results to
			// the looper between idles.
			Thread.sleep(10);
		}
	}

	/** The home screen's quilt patches. */
	static ViewGroup patches(Activity main) {
		ViewGroup quilt = (ViewGroup) main.findViewById(R.id.quilt);
		// The quilt's first child is its scroll view and that view's first child is the grid
		// holding the patches, as QuiltView.setup lays them out.
		return (ViewGroup) ((ViewGroup) quilt.getChildAt(0)).getChildAt(0);
	}
}
