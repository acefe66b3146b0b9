/*
 * Drives the app's start sequence under Robolectric: each test builds the splash activity, lets
 * the main looper run for 600 ms so it can start its next activity, and then builds the activity
 * that the resulting intent names. The first test walks the help pager to its last page and taps
 * its start button. The second test plants a missing skin in the preferences before starting.
 * Shared state is reset before each test and the app's background threads are awaited after it, so
 * one test's work cannot spill into the next.
 */
package com.cloud.calendar.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.calendar.R;
import com.cloud.calendar.TestState;
import com.cloud.calendar.container.CalendarActivity;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsPreferences;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app starts from its launcher activity: help pages on the first run, the main screen after. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test so the first-run check in the first test sees a fresh start.
		TestState.reset();
	}

	@After
	public void tearDown() throws InterruptedException {
		// Waits for threads the app started, so their work cannot run into the next test's reset.
		TestState.awaitAppThreads();
	}

	@Test
	public void firstRunGoesThroughHelpThenLaterRunsStartOnTheMonthPage() {
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// From a fresh state the splash screen must route to help rather than to the calendar.
		Intent help = next(splash);
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

		HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		ViewPager pager = helpActivity.findViewById(R.id.help_viewpager);
		// Jumps to the last page and idles so the pager lays out its children before their buttons
		// are inspected.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View start = null;
		// The pager keeps neighbouring pages attached, so only the visible button is taken; if
		// none is visible, start stays null and the assertion below throws.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.help_viewpager_btn_start);
			if (button.getVisibility() == View.VISIBLE)
				start = button;
		}
		// The button is its picture's size (its word readable): a tap beside it starts nothing.
		assertEquals(start.getBackground().getIntrinsicWidth(), start.getWidth());
		assertEquals(start.getBackground().getIntrinsicHeight(), start.getHeight());
		View page = (View) start.getParent();
		// A point 10 px right of the button, level with its centre: it is inside the page but
		// outside the button, so no activity may start.
		tap(page, start.getRight() + 10, start.getTop() + start.getHeight() / 2f);
		assertNull(shadowOf(helpActivity).getNextStartedActivity());
		// The button's centre, in the page's coordinates, which must start the calendar activity.
		tap(page, start.getLeft() + start.getWidth() / 2f, start.getTop() + start.getHeight() / 2f);
		Intent main = shadowOf(helpActivity).getNextStartedActivity();
		assertEquals(CalendarActivity.class.getName(), main.getComponent().getClassName());
		assertMonthPageBuilt(main);

		// A second splash start in the same test now goes straight to the calendar, because the
		// first run has been passed.
		Intent later = next(Robolectric.buildActivity(SplashScreen.class).setup().get());
		assertEquals(CalendarActivity.class.getName(), later.getComponent().getClassName());
		assertMonthPageBuilt(later);
	}

	@Test
	public void aStartWhoseSkinIsGoneFallsBackToTheDefaultSkin() throws InterruptedException {
		SettingsPreferences prefs = SettingsPreferences.getInstance();
		// Skips help so the splash goes directly to the calendar with the broken skin settings.
		prefs.clearFirstRun();
		// A directory under target that is never created, so the stored skin cannot be found.
		prefs.setSkinPath(new java.io.File("target/no-such-skin").getAbsolutePath() + "/");
		prefs.setSkinName("坏皮肤");
		App.setDefaultSkin(false);
		assertMonthPageBuilt(next(Robolectric.buildActivity(SplashScreen.class).setup().get()));
		// The months beside the page load on a background thread; on a device they are done long
		// before the skin is applied again three seconds later.
		TestState.awaitAppThreads();
		// Advances 12 s of virtual looper time so the delayed posts fire; the skin path must then
		// be the default value, and a toast must name the missing skin.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12000));
		assertEquals("DefaultSkinPath", prefs.getSkinPath());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("坏皮肤"));
	}

	/**
	 * Sends a down and, 50 ms later, an up at the same point in the view's coordinates, then runs
	 * the looper so clicks the view posted are handled.
	 */
	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent next(Activity activity) {
		// 600 ms of looper time covers the splash screen's delayed start; the result is null if
		// nothing was started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertMonthPageBuilt(Intent intent) {
		// Builds the calendar from the intent, lets it settle for 600 ms, then checks that the
		// first child of layout_view is a MonthPageView on the current month.
		Activity main = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(App.getCalendarView() != null);
		View page = ((android.view.ViewGroup) main.findViewById(R.id.layout_view)).getChildAt(0);
		assertTrue(page instanceof com.cloud.calendar.data.MonthPageView);
		assertTrue(((com.cloud.calendar.data.MonthPageView) page).isCurrentMonth());
	}
}
