/*
 * Drives the calendar's main screen under Robolectric the way a user and the system would, then
 * checks the result through fields read by reflection, toasts, dialogs and pixels of freshly drawn
 * bitmaps. setUp resets the app's statics, runs the splash screen and builds CalendarActivity from
 * the intent the splash started; each test then sends touches, keys and broadcasts and moves the
 * main looper's clock with idle(). Child activities (year view, day view, settings) are opened and
 * closed by helpers in the system's order: the main screen pauses before the child is set up, and
 * the child pauses before the main screen resumes. settle() and frame() draw frames because the
 * views end their animations while drawing. The fields main, act and s are set afresh in setUp for
 * each test, and tearDown waits until no app thread is still running.
 */
package com.cloud.calendar.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.calendar.R;
import com.cloud.calendar.TestState;
import com.cloud.calendar.data.CalendarView;
import com.cloud.calendar.data.DrawThread;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsActivity;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.main.dayView.DayView;
import com.cloud.calendar.skin.main.monthView.CalendarRenderer;
import com.cloud.calendar.skin.main.monthView.RenderConfig;
import com.cloud.calendar.skin.main.yearView.YearView;
import com.cloud.calendar.startup.SplashScreen;
import com.cloud.calendar.util.bitmap.BitmapCache;
import com.cloud.calendar.util.bitmap.IconType;
import com.cloud.calendar.util.http.DownloadTask;
import com.cloud.calendar.util.http.TaskRegistry;
import com.cloud.calendar.widget.WidgetService;
import com.cloud.calendar.widget.WidgetStyle;
import com.cloud.xycalendarlib.base.CalendarConstants;
import com.cloud.xycalendarlib.model.CalendarDay;
import com.cloud.xycalendarlib.model.DayState;
import com.cloud.xycalendarlib.model.FestivalType;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen as a user drives it from the app's start: month pages, year and day views,
 * clock, background, keys, settings round trips, system callbacks. Screens go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Transition times animations with System.currentTimeMillis; instrumented, it reads the looper's clock.
@Config(instrumentedPackages = "com.android.xylib.anim")
public class MainScreenTest {

	/**
	 * main is the controller the tests use to pause, stop, restart and rotate the screen; act is
	 * the activity it holds.
	 */
	ActivityController<CalendarActivity> main;
	CalendarActivity act;
	/**
	 * The factor by which pixel() and textArea() multiply design offsets before they address
	 * bitmap pixels.
	 */
	float s;

	/**
	 * Holds the default handler from before the test, so tearDown can put it back after
	 * CalendarActivity replaces it.
	 */
	Thread.UncaughtExceptionHandler jvmHandler;

	@Before
	public void setUp() throws Exception {
		// Read before TestState.reset() and before the activity starts, so it is the handler that
		// was in place when this test began.
		jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
		TestState.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // page loads run at once, results come on the looper
		SettingsPreferences.getInstance().clearFirstRun();
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Lets the splash screen's delay pass, so its startActivity has happened before
		// getNextStartedActivity is read.
		idle(600);
		main = Robolectric.buildActivity(CalendarActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		act = main.get();
		idle(600);
		s = App.getScale();
	}

	@After
	public void tearDown() throws InterruptedException {
		// CalendarActivity installs CrashHandlerFactory as the JVM's default handler
		Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
		TestState.awaitAppThreads();
	}

	@Test
	public void monthPageShowsTodayMarkWeekHeaderAndCellTexts() throws Exception {
		shot(act, "month");
		Bitmap screen = page().getBitmap();
		Calendar now = Calendar.getInstance();
		int today = now.get(Calendar.DATE);
		// The pixel 35 design units left of and 32 below the top centre of today's cell should
		// hold the today mark, within 30 per channel of 0xFFD040.
		assertTrue(isColour(pixel(screen, day(today).getBounds(), -35, 32), 0xFFD040, 30));
		// A second day serves as the control and must lack the mark; 16 is used when today is the
		// 15th, so the control is never today.
		assertFalse(isColour(pixel(screen, day(today == 15 ? 16 : 15).getBounds(), -35, 32), 0xFFD040, 30));
		assertMondayFirst(true);
		RenderConfig colours = App.getMonthView();
		// Every day of the current month, from 1 to getActualMaximum (for example 1..28 in a
		// 28-day February), must show its second line in the colour for its kind.
		for (int d = 1; d <= now.getActualMaximum(Calendar.DATE); d++) {
			FestivalType kind = day(d).getFestivalKind(); // lunar day, solar term or festival, each in its colour
			int colour = kind == FestivalType.ELunar ? colours.getLunarColor()
					: kind == FestivalType.ESolarTerm ? colours.getSolarColor() : colours.getFestivalColor();
			assertTrue("text of day " + d, hasColour(screen, textArea(day(d).getBounds()), colour));
		}
		colours.setDateOffset(6); // a skin's gap between a day's two digits: both show whole
		// Bitmap of the number 11 in the "da" number set, built with the date offset of 6 set on
		// the line above.
		Bitmap eleven = BitmapCache.getInstance().getNumberBitmap(11, "da");
		int shown = 0;
		// Counts the columns that have any opacity on row 20; the two digits together must cover 2
		// * 26 columns, so the gap has not clipped either one.
		for (int x = 0; x < eleven.getWidth(); x++)
			shown += Color.alpha(eleven.getPixel(x, 20)) > 0 ? 1 : 0;
		assertEquals(2 * 26, shown);
	}

	@Test
	public void horizontalDragTurnsTheMonth() throws Exception {
		int m = month();
		// Dragging leftwards from x 250 to 60 turns to the next month; month() is 0-based, so (m +
		// 1) % 12 takes December (11) to January (0).
		drag(act, 250, 200, 60);
		settle(act);
		assertEquals((m + 1) % 12, month());
		drag(act, 60, 200, 250);
		settle(act);
		assertEquals(m, month());
		assertTrue(act.contentView.isCurrentMonth());
		touch(act, MotionEvent.ACTION_DOWN, 250, 200); // out and back to where it started: no turn
		touch(act, MotionEvent.ACTION_MOVE, 100, 200);
		touch(act, MotionEvent.ACTION_MOVE, 250, 200);
		touch(act, MotionEvent.ACTION_UP, 250, 200);
		settle(act);
		assertEquals(m, month());
		// The view's month field and the shown page's model must agree, so the aborted drag did
		// not leave a page of another month.
		assertEquals(m, page().getMonthModel().getMonth());
	}

	@Test
	public void twoFingerSwipeTurnsTheYearAndPinchOpensYearView() throws Exception {
		int y = year(), m = month();
		swipe2(act, 40, 150, 300, 90, 90);
		settle(act);
		assertEquals(y - 1, year());
		swipe2(act, 40, 250, 400, -90, -90);
		settle(act);
		assertEquals(y, year());
		assertEquals(m, month());
		// The fingers close in from 300 to 60 apart (100→220 and 400→280), which is a pinch and
		// starts the year view.
		swipe2(act, 40, 100, 400, 120, -120);
		ActivityController<?> yv = open(YearView.class);
		// year() counts from 1900, while the year view's intent carries the full year, so 125 on
		// the main screen must arrive as 2025.
		assertEquals(y + 1900, yv.get().getIntent().getIntExtra(CalendarConstants.yearKey, 0));
		yv.get().finishAfterTransition();
		close(yv);
		drag(act, 250, 200, 60); // the first drag after the pinch turns the month
		settle(act);
		assertEquals((m + 1) % 12, month());
	}

	@Test
	public void yearLabelOpensYearViewWhereAPickedMonthComesBackWith2014Marks() throws Exception {
		RectF label = page().getBounds();
		tap(act, label.centerX(), label.centerY());
		ActivityController<?> yv = open(YearView.class);
		shot(yv.get(), "year");
		goToYear(yv.get(), 2014);
		// monthItems is indexed from 0, so index 9 is October, which agrees with the expected
		// month() of 9 and the year of 114, that is 2014.
		tap(yv.get(), ((View[]) ReflectionHelpers.getField(yearPage(yv.get()), "monthItems"))[9]);
		assertTrue(yv.get().isFinishing());
		close(yv);
		settle(act);
		assertEquals(114, year());
		assertEquals(9, month());
		shot(act, "month-2014-10");
		Bitmap screen = page().getBitmap();
		for (int d = 1; d <= 7; d++)
			assertTrue(isColour(pixel(screen, day(d).getBounds(), 42, 0), 0x50C878, 40));
		assertTrue(isColour(pixel(screen, day(11).getBounds(), 42, 0), 0xE63C3C, 40));
		assertFalse(isColour(pixel(screen, day(15).getBounds(), 42, 0), 0x50C878, 40));
		assertTrue(hasColour(screen, textArea(day(1).getBounds()), App.getMonthView().getFestivalColor()));
	}

	@Test
	public void dateTapOpensDayViewWhichSwipesAndClosesOnPinch() throws Exception {
		CalendarDay tapped = day(17);
		tap(act, tapped.getBounds().centerX(), tapped.getBounds().centerY());
		ActivityController<?> dv = open(DayView.class);
		shot(dv.get(), "day");
		// The day view opens on the tapped day 17; a one-finger drag moves one day and a
		// two-finger upward swipe moves a week, giving 18 and then 25 (17 + 8).
		assertEquals(17, shownDay(dv.get()).getDayOfMonth());
		drag(dv.get(), 250, 200, 60);
		settle(dv.get());
		assertEquals(18, shownDay(dv.get()).getDayOfMonth());
		swipe2(dv.get(), 40, 250, 400, -90, -90);
		settle(dv.get());
		shot(dv.get(), "day-plus-8");
		assertEquals(25, shownDay(dv.get()).getDayOfMonth());
		// A pinch (300 apart closing to 60) closes the day view instead of moving it.
		swipe2(dv.get(), 40, 100, 400, 120, -120);
		assertTrue(dv.get().isFinishing());
		close(dv);
		settle(act);
		assertTrue(act.contentView.isCurrentMonth());
	}

	@Test
	public void analogClockFollowsTheMinuteTick() throws Exception {
		View analog = act.findViewById(R.id.main_analog_clock_layout);
		assertEquals(View.VISIBLE, act.findViewById(R.id.main_layout_clock).getVisibility());
		assertEquals(View.VISIBLE, analog.getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.main_numeric_clock_layout).getVisibility());
		View minuteHand = act.findViewById(R.id.main_analog_clock_minute);
		ReflectionHelpers.setField(act.contentView, "minuteAngle", -6f); // as drawn a minute ago
		minuteHand.clearAnimation();
		act.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle(10);
		// A minute is 6 degrees, so minute 42 expects 252. At minute 59 the expected value is 354
		// while the angle may already have wrapped to 0, which gives an offset of 354; that is why
		// values of 354 and above are accepted too.
		float off = Math.abs(new Date().getMinutes() * 6f - (Float) ReflectionHelpers.getField(act.contentView, "minuteAngle"));
		assertTrue(off <= 6f || off >= 354f); // a minute may pass, also across the hour
		assertTrue(minuteHand.getAnimation() != null);
		shot(act, "clock");
		// stopped: no tick reaches the clock
		main.pause().stop();
		ReflectionHelpers.setField(act.contentView, "minuteAngle", -6f);
		act.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle(10);
		// The angle still holds the -6 planted above, exactly, so the stopped activity no longer
		// receives time ticks.
		assertEquals(-6f, (Float) ReflectionHelpers.getField(act.contentView, "minuteAngle"), 0f);
	}

	@Test
	public void backgroundScrollsByItselfOrFollowsThePageAsTheSettingSays() throws Exception {
		CalendarView bg = surface();
		int m = month();
		assertFalse(bg.isManualMode()); // dynamic background is on at first
		float x = offsetX(bg);
		frame(bg);
		// In dynamic mode one drawn frame moves the background's x offset by exactly one pixel.
		assertEquals(1f, Math.abs(offsetX(bg) - x), 0f);
		drag(act, 250, 200, 60);
		settle(act);
		frame(bg);
		assertEquals(m, bg.getCurrentMonth());
		// The switcher row puts the background in manual mode, where it follows the page; it does
		// not scroll by itself.
		settingsClick(R.id.setting_tab_set_ll_switcher);
		assertTrue(bg.isManualMode());
		idle(300);
		frame(bg);
		// In manual mode the offset is minus the month times the page width, for example month 3
		// with a page width of 720 gives -2160.
		assertEquals(-m * (int) ReflectionHelpers.getField(bg, "pageWidth"), offsetX(bg), 0f);
		// The earlier drag put the page on m + 1, so two rightward drags end on m - 1, which is (m
		// + 11) % 12 so that January goes back to December.
		for (int i = 0; i < 2; i++) {
			drag(act, 60, 200, 250);
			settle(act);
			frame(bg);
		}
		assertEquals((m + 11) % 12, month());
		assertEquals((m + 11) % 12, bg.getCurrentMonth());
		assertEquals(-bg.getCurrentMonth() * (int) ReflectionHelpers.getField(bg, "pageWidth"), offsetX(bg), 0f);
	}

	@Test
	public void backGoesToTodayThenTipsThenExits() throws Exception {
		drag(act, 250, 200, 60);
		settle(act);
		assertFalse(act.contentView.isCurrentMonth());
		// While another month is shown, the first back key only returns to the current month.
		key(act, KeyEvent.KEYCODE_BACK);
		settle(act);
		assertTrue(act.contentView.isCurrentMonth());
		key(act, KeyEvent.KEYCODE_BACK);
		assertEquals(act.getString(R.string.toast_exit_tips), ShadowToast.getTextOfLatestToast());
		// A tap between back presses means the next back does not exit; only the back after it
		// finishes the activity.
		tap(act, 100, 60);
		key(act, KeyEvent.KEYCODE_BACK);
		assertFalse(act.isFinishing());
		key(act, KeyEvent.KEYCODE_BACK);
		assertTrue(act.isFinishing());
	}

	@Test
	public void backWhileDownloadingAsksFirst() throws Exception {
		// a skin download in flight (started from the recommend tab)
		TaskRegistry.getInstance().register((DownloadTask) unsafe().allocateInstance(DownloadTask.class));
		// Counted so the test can show that this back press showed no toast, only the quit dialog.
		int toasts = ShadowToast.shownToastCount();
		key(act, KeyEvent.KEYCODE_BACK);
		Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		assertEquals(toasts, ShadowToast.shownToastCount());
		((android.app.AlertDialog) quit).getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle(10);
		// After the dialog's positive button the exit tip shows, and one more back key finishes
		// the activity.
		assertEquals(act.getString(R.string.toast_exit_tips), ShadowToast.getTextOfLatestToast());
		key(act, KeyEvent.KEYCODE_BACK);
		assertTrue(act.isFinishing());
	}

	@Test
	public void menuAndSettingsIconOpenSettingsAndTheBadgeKeepsTheIcon() throws Exception {
		View icon = act.findViewById(R.id.layout_setting_icon);
		assertEquals(View.GONE, act.findViewById(R.id.mv_iv_setting_new).getVisibility());
		// After a tap the setting icon hides by itself within 3.1 s; the next tap brings it back.
		tap(act, 100, 60);
		idle(3100);
		assertEquals(View.GONE, icon.getVisibility());
		tap(act, 100, 60);
		assertEquals(View.VISIBLE, icon.getVisibility());
		tap(act, icon);
		close(open(SettingsActivity.class));
		key(act, KeyEvent.KEYCODE_MENU);
		close(open(SettingsActivity.class));

		SettingsPreferences.getInstance().setRecommandAdvtNew(true); // what a fetched, changed recommend list
		act.contentView.refreshSettingIcon(); // and its result callback do
		assertEquals(View.VISIBLE, act.findViewById(R.id.mv_iv_setting_new).getVisibility());
		tap(act, 100, 60);
		idle(3100);
		// While the badge is shown, the icon stays visible after the same 3.1 s wait.
		assertEquals(View.VISIBLE, icon.getVisibility());
	}

	@Test
	public void firstDayChangedInSettingsRedrawsGridAndHeader() throws Exception {
		assertMondayFirst(true);
		Object old = act.contentView;
		// The first-day row shows a dialog, which is gone after 5.2 s; the main content view is
		// then replaced by a new object and a success toast shows.
		settingsClick(R.id.setting_tab_set_ll_firstday);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idle(5200);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(act.getString(R.string.toast_skin_switch_succeed), ShadowToast.getTextOfLatestToast());
		assertNotSame(old, act.contentView);
		shot(act, "month-sunday-first");
		assertMondayFirst(false);
		// With Sunday first, the first cell of week 0 falls on a Sunday.
		assertEquals(Calendar.SUNDAY, page().getMonthModel().getWeek(0).get(0).getCalendar().get(Calendar.DAY_OF_WEEK));
	}

	@Test
	public void skinWithClockDigitsAndMonthImagesShowsANumericClockAndSwitchingBackgrounds() throws Exception {
		// A portrait copy of the built-in skin with a numeric clock and one background per month;
		// the skin name is only passed along and compared in toasts.
		chooseSkin(skin(1), "测试皮肤");
		idle(5200);
		assertEquals(act.getString(R.string.toast_skin_switch_succeed), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, act.findViewById(R.id.main_analog_clock_layout).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.main_numeric_clock_layout).getVisibility());
		Date now;
		do { // again if a ten-minute boundary passed between the tick and the check
			now = new Date();
			act.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			idle(10);
		} while (new Date().getMinutes() / 10 != now.getMinutes() / 10);
		// Only the hour tens, hour units and minute tens are checked; the minute units may change
		// at any moment, and the loop above holds the tens steady.
		int[] digits = { now.getHours() / 10, now.getHours() % 10, now.getMinutes() / 10 };
		int[] ids = { R.id.main_numeric_clock_iv_hour_tens, R.id.main_numeric_clock_iv_hour_units, R.id.main_numeric_clock_iv_minute_tens };
		// Each digit image is solid red at 40 + 20 times the digit, so digit 7 must read 180,
		// within 3.
		for (int i = 0; i < 3; i++)
			assertEquals(40 + 20 * digits[i], Color.red(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) act.findViewById(ids[i])).getDrawable()).getBitmap().getPixel(0, 0)), 3);
		shot(act, "month-custom-skin");
		CalendarView bg = surface();
		int m = month();
		// Month m's background is filled with monthColour(m), so with m = 4 the centre of the
		// frame must be close to rgb(80, 100, 200).
		assertTrue(isColour(frame(bg), monthColour(m), 12));
		idle(4000 + 3100); // dynamic background: the next month's image fades in by itself
		frame(bg); // the fade's last frame
		assertTrue(isColour(frame(bg), monthColour(m + 1), 12));
		int y = year(); // this skin stacks the month pages and cross-fades the years
		drag(act, 250, 200, 60);
		settle(act);
		swipe2(act, 40, 250, 400, -90, -90);
		settle(act);
		assertEquals((m + 1) % 12, month());
		// After the drag to the next month and a year forward, a December start (m == 11) has
		// already crossed into the next year, so the year ends at y + 2.
		assertEquals(m == 11 ? y + 2 : y + 1, year());
	}

	@Test
	public void failedSkinFallsBackToTheDefaultSkinOnce() throws Exception {
		SettingsPreferences prefs = SettingsPreferences.getInstance();
		// A folder that does not exist, so loading the skin fails; the skin name is only compared
		// with the toast built from it.
		chooseSkin(new File("target/no-such-skin"), "坏皮肤");
		// Twelve seconds let the failed load, the fallback to the default skin and its toasts all
		// run.
		idle(12000);
		assertEquals("DefaultSkinPath", prefs.getSkinPath());
		assertTrue(App.isDefaultSkin());
		assertFalse(App.isSkinChanged());
		assertTrue(ShadowToast.showedToast(act.getString(R.string.toast_skin_error)));
		assertEquals(act.getString(R.string.skin_switch_failed_part1) + "坏皮肤" + act.getString(R.string.skin_switch_failed_part2),
				ShadowToast.getTextOfLatestToast());
		// None of messages 0, 1 or 2 is still queued on the activity's handler, so nothing further
		// is pending after the single fallback.
		assertFalse(act.handler.hasMessages(0) || act.handler.hasMessages(1) || act.handler.hasMessages(2));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(act.contentView.isCurrentMonth());
		shot(act, "month-after-failed-skin");
	}

	@Test
	public void chargingChangesToastWhileShownAndAfterReturning() throws Exception {
		// Charging and then discharging each show their toast while the activity is in front.
		battery(BatteryManager.BATTERY_STATUS_CHARGING);
		assertEquals(act.getString(R.string.toast_charging), ShadowToast.getTextOfLatestToast());
		battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertEquals(act.getString(R.string.toast_not_charging), ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		// A change from discharging to not charging shows no further toast.
		battery(BatteryManager.BATTERY_STATUS_NOT_CHARGING);
		assertEquals(toasts, ShadowToast.shownToastCount());
		// While the activity is stopped, a battery change shows no toast.
		main.pause().stop();
		battery(BatteryManager.BATTERY_STATUS_FULL);
		assertEquals(toasts, ShadowToast.shownToastCount());
		main.restart().start().resume();
		battery(BatteryManager.BATTERY_STATUS_FULL); // the system hands the battery state to the new receiver
		assertEquals(act.getString(R.string.toast_charging), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lowMemoryEmptiesTheCachesNowOrAfterTheAnimation() throws Exception {
		// With nothing animating, low memory empties the caches at once, so the cache returns a
		// new icon bitmap.
		Bitmap icon = icon();
		act.onLowMemory();
		assertNotSame(icon, icon());
		drag(act, 250, 200, 60); // a page redraws in the background: its bitmaps are in use
		icon = icon();
		act.onLowMemory();
		// During the page scroll the same bitmap is still returned, so the caches were left
		// intact.
		assertSame(icon, icon());
		settle(act);
		assertTrue(App.isCacheDirty()); // the page scroll ended, the bitmaps wait for a view animation
		key(act, KeyEvent.KEYCODE_BACK); // back to today ends with a fade: caches emptied, once
		assertFalse(App.isCacheDirty());
	}

	@Test
	public void landscapeSkinTurnsTheScreenAndThePageIsRebuiltForIt() throws Exception {
		CalendarDay tapped = day(17); // after a visit to the day view, turning the phone rebuilds the page
		tap(act, tapped.getBounds().centerX(), tapped.getBounds().centerY());
		ActivityController<?> dv = open(DayView.class);
		dv.get().finish();
		close(dv);
		// Each turn gives the configuration change to the running activity, which must build a new
		// content view for the new shape of the screen.
		for (String turn : new String[] { "+land", "+port" }) {
			Object before = act.contentView;
			RuntimeEnvironment.setQualifiers(turn);
			main.configurationChange();
			idle(100);
			assertNotSame(before, act.contentView);
			// The screen size the app records must flip with the qualifier: wider than high in
			// landscape, higher than wide in portrait.
			assertEquals(turn.equals("+land"), App.getScreenSize().width > App.getScreenSize().height);
		}

		Object old = act.contentView;
		chooseSkin(skin(0), "横屏皮肤");
		idle(3100);
		// The landscape skin first asks for the landscape orientation and keeps the old content
		// view until the system has turned the screen.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
		assertSame(old, act.contentView);
		RuntimeEnvironment.setQualifiers("+land"); // the system turns the screen as asked
		main.configurationChange();
		idle(2100);
		// The turn is handled in place, with the same activity instance and a new content view
		// sized to the landscape screen.
		assertSame(act, main.get());
		assertNotSame(old, act.contentView);
		assertEquals(act.getString(R.string.toast_skin_switch_succeed), ShadowToast.getTextOfLatestToast());
		assertEquals(App.getScreenSize().width, page().getBitmap().getWidth());
		assertTrue(page().getBitmap().getWidth() > page().getBitmap().getHeight());
		assertSame(act.calendarView, App.getCalendarView());
		shot(act, "month-landscape-skin");
	}

	@Test
	public void crashShowsAToastAndRestartsTheWidgetService() throws Exception {
		// A widget in use is what makes the crash handler start WidgetService.
		SettingsPreferences.getInstance().setWidgetInUse(WidgetStyle.EStyle_4x1_Cloud, true);
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crash.start();
		// Waits until the crashing thread sleeps inside the handler (TIMED_WAITING) before it is
		// interrupted.
		while (crash.isAlive() && crash.getState() != Thread.State.TIMED_WAITING)
			Thread.sleep(5);
		crash.interrupt(); // the handler waits 3 s for its toast, then kills the process
		crash.join();
		// The service the handler started is read from the application's shadow; it must name
		// WidgetService.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(WidgetService.class.getName(), service.getComponent().getClassName());
		// The toast is shown from another thread, so this polls for up to one second (200 × 5 ms).
		for (int i = 0; i < 200 && !ShadowToast.showedToast(act.getString(R.string.app_crash)); i++)
			Thread.sleep(5);
		assertTrue(ShadowToast.showedToast(act.getString(R.string.app_crash)));
		for (Looper toastLooper : ShadowLooper.getAllLoopers()) // the process would end here: end the toast's thread
			if (toastLooper.getThread() instanceof CrashThread) {
				toastLooper.quit();
				toastLooper.getThread().join();
			}
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void monthAndYearStopAt1901And2100() throws Exception {
		// Goes to 1901, the first year allowed: a further drag back in the year view shows the
		// first-year toast and starts no switch.
		RectF label = page().getBounds();
		tap(act, label.centerX(), label.centerY());
		ActivityController<?> yv = open(YearView.class);
		goToYear(yv.get(), 1901);
		drag(yv.get(), 60, 440, 250);
		assertEquals(act.getString(R.string.toast_lunar_end_first), ShadowToast.getTextOfLatestToast());
		assertFalse((Boolean) ReflectionHelpers.getField(yv.get(), "switching"));
		// monthItems[0] is January, which gives year() 1 (1901 - 1900) and month() 0 on the main
		// screen.
		tap(yv.get(), ((View[]) ReflectionHelpers.getField(yearPage(yv.get()), "monthItems"))[0]);
		close(yv);
		settle(act);
		assertEquals(1, year());
		assertEquals(0, month());
		ShadowToast.reset();
		// At January 1901 a month back and a two-finger year back each show the toast once, so the
		// count after the reset is 2 and the month stays put.
		drag(act, 60, 200, 250);
		settle(act);
		assertEquals(act.getString(R.string.toast_lunar_end_first), ShadowToast.getTextOfLatestToast());
		swipe2(act, 40, 150, 300, 90, 90);
		settle(act);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(1, year());
		assertEquals(0, month());

		tap(act, label.centerX(), label.centerY());
		yv = open(YearView.class);
		goToYear(yv.get(), 2100);
		// The two-finger swipe forward from 2100 shows the last-year toast; monthItems[11] then
		// opens December 2100, which is year() 200.
		swipe2(yv.get(), 10, 250, 400, -90, -90);
		assertEquals(act.getString(R.string.toast_lunar_end_last), ShadowToast.getTextOfLatestToast());
		tap(yv.get(), ((View[]) ReflectionHelpers.getField(yearPage(yv.get()), "monthItems"))[11]);
		close(yv);
		settle(act);
		assertEquals(200, year());
		assertEquals(11, month());
		ShadowToast.reset();
		drag(act, 250, 200, 60);
		settle(act);
		swipe2(act, 40, 250, 400, -90, -90);
		settle(act);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(act.getString(R.string.toast_lunar_end_last), ShadowToast.getTextOfLatestToast());
		assertEquals(200, year());
		assertEquals(11, month());
	}

	@Test
	public void yearViewBackKeepsTheMonthAndTheBackground() throws Exception {
		CalendarView bg = surface();
		settingsClick(R.id.setting_tab_set_ll_switcher); // the background follows
		int y = year(), m = month();
		RectF label = page().getBounds();
		tap(act, label.centerX(), label.centerY());
		ActivityController<?> yv = open(YearView.class);
		// One year back from the main screen's year, given as a full year because the year view
		// counts that way.
		goToYear(yv.get(), y + 1900 - 1);
		frame(bg);
		assertEquals((m + 11) % 12, bg.getCurrentMonth()); // a one-year swipe nudges the background
		// Back on an activity that leaves it to the system: onBackPressed → finishAfterTransition →
		// finish(). Robolectric's onBackPressed would skip YearView's own finish().
		yv.get().finishAfterTransition();
		assertTrue(yv.get().isFinishing());
		close(yv);
		settle(act);
		frame(bg);
		assertEquals(y, year());
		assertEquals(m, month());
		assertEquals(m, bg.getCurrentMonth());
		// Leaving the year view by back leaves no pending month for the main screen.
		assertEquals(null, App.getPendingMonth());
	}

	@Test
	public void dayViewMovesOneDayOrAWeekAndTheBackgroundReturnsOnClose() throws Exception {
		CalendarView bg = surface();
		settingsClick(R.id.setting_tab_set_ll_switcher); // the background follows
		idle(300);
		frame(bg);
		int m = month();
		CalendarDay first = day(1);
		tap(act, first.getBounds().centerX(), first.getBounds().centerY());
		ActivityController<?> dv = open(DayView.class);
		Calendar expected = (Calendar) first.getCalendar().clone();
		// Each row is {start x, end x, days}: a rightward drag moves one day back and a leftward
		// drag one day forward.
		int[][] moves = { { 60, 250, -1 }, { 250, 60, 1 }, { 250, 60, 1 } };
		for (int[] mv : moves) {
			drag(dv.get(), mv[0], 200, mv[1]);
			settle(dv.get());
			frame(bg);
			expected.add(Calendar.DATE, mv[2]);
			assertEquals(expected.getTime(), shownDay(dv.get()).getCalendar().getTime());
		}
		assertEquals((m + 1) % 12, bg.getCurrentMonth());
		swipe2(dv.get(), 40, 150, 300, 90, 90);
		settle(dv.get());
		// A two-finger downward swipe moves a week back; the two upward swipes that follow add 14
		// days, so the day ends a week past where it was.
		expected.add(Calendar.DATE, -7);
		assertEquals(expected.getTime(), shownDay(dv.get()).getCalendar().getTime());
		swipe2(dv.get(), 40, 250, 400, -90, -90);
		settle(dv.get());
		swipe2(dv.get(), 40, 250, 400, -90, -90);
		settle(dv.get());
		expected.add(Calendar.DATE, 14);
		assertEquals(expected.getTime(), shownDay(dv.get()).getCalendar().getTime());
		assertEquals((m + 1) % 12, bg.getCurrentMonth());
		// The pinch closes the day view; after it closes the background is back on the month the
		// main screen shows.
		swipe2(dv.get(), 40, 100, 400, 120, -120);
		close(dv);
		idle(400);
		frame(bg);
		assertEquals(m, bg.getCurrentMonth());
		assertEquals(m, month());
	}

	// ---------------------------------------------------------------- helpers

	CalendarRenderer page() {
		// The page at index 1 of the content view's pages is the one these tests read as the month
		// on screen.
		return (CalendarRenderer) ((List<?>) ReflectionHelpers.getField(act.contentView, "pages")).get(1);
	}

	int month() {
		// month is 0-based and year counts from 1900, as 114 for 2014 in the year-view test shows.
		return (Integer) ReflectionHelpers.getField(act.contentView, "month");
	}

	int year() {
		return (Integer) ReflectionHelpers.getField(act.contentView, "year");
	}

	/** The shown month's day (1-based) on the page. */
	CalendarDay day(int date) {
		// Scans all six week rows and skips ENotCur cells, so the neighbouring months' days shown
		// in the grid never match the date.
		for (int r = 0; r < 6; r++)
			for (CalendarDay d : page().getMonthModel().getWeek(r))
				if (d.getDayState() != DayState.ENotCur && d.getDayOfMonth() == date)
					return d;
		throw new AssertionError("no day " + date);
	}

	/** Weekday header above the grid: Monday first is light ... red red, Sunday first red light ... light red. */
	void assertMondayFirst(boolean monday) {
		Bitmap b = page().getBitmap();
		// Reads the header 42 design units above the first and sixth cells; with Monday first the
		// sixth is Saturday (red), and with Sunday first the first is Sunday (red) and the sixth a
		// light Friday.
		int first = pixel(b, page().getMonthModel().getWeek(0).get(0).getBounds(), 0, -42);
		int sixth = pixel(b, page().getMonthModel().getWeek(0).get(5).getBounds(), 0, -42);
		assertEquals(monday, isColour(first, 0xF0F0F0, 30));
		assertEquals(!monday, isColour(first, 0xFF6E6E, 30));
		assertEquals(monday, isColour(sixth, 0xFF6E6E, 30));
		assertEquals(!monday, isColour(sixth, 0xF0F0F0, 30));
	}

	/** Pixel at design offsets (scaled) from a cell's centre-top. */
	int pixel(Bitmap b, RectF cell, float dx, float dy) {
		// With s = 1.5 and dy = -42 this reads 63 pixels above the cell's top edge.
		return b.getPixel((int) (cell.centerX() + dx * s), (int) (cell.top + dy * s));
	}

	/** Where a cell's lunar/term/festival text goes, below its digits. */
	RectF textArea(RectF cell) {
		// A band 90 design units wide around the centre, from 44 to 72 below the cell's top, each
		// scaled by s.
		return new RectF(cell.centerX() - 45 * s, cell.top + 44 * s, cell.centerX() + 45 * s, cell.top + 72 * s);
	}

	/** Colour of a (partly) opaque pixel of a page, whose background is transparent. */
	static boolean isColour(int pixel, int rgb, int tolerance) {
		// Alpha must be above 64 so the transparent page background never counts; each channel
		// must differ by less than the tolerance.
		return Color.alpha(pixel) > 64 && Math.abs(Color.red(pixel) - Color.red(rgb)) < tolerance && Math.abs(Color.green(pixel) - Color.green(rgb)) < tolerance
				&& Math.abs(Color.blue(pixel) - Color.blue(rgb)) < tolerance;
	}

	static boolean hasColour(Bitmap b, RectF r, int rgb) {
		// Walks every pixel in the rectangle with a fixed tolerance of 40 and stops at the first
		// match.
		for (int x = (int) r.left; x < r.right; x++)
			for (int y = (int) r.top; y < r.bottom; y++)
				if (isColour(b.getPixel(x, y), rgb, 40))
					return true;
		return false;
	}

	static CalendarDay shownDay(Activity dayView) {
		return ReflectionHelpers.getField(dayView, "currentDate");
	}

	static Object yearPage(Activity yearView) {
		return ((Object[]) ReflectionHelpers.getField(yearView, "pages"))[0];
	}

	/** Swipes the year view to a year: two fingers for 12 years, one finger for one. */
	static void goToYear(Activity yv, int target) throws Exception {
		// Reads the year page's full year anew after each step, until it equals the target.
		for (int y; (y = (Integer) ReflectionHelpers.getField(yearPage(yv), "year")) != target;) {
			int d = target - y;
			// From 2025 to 2014, d = -11 gives one single-finger drag back; to 1901, d = -124
			// gives 12-year swipes until d lies within 12, then single years.
			if (d <= -12)
				swipe2(yv, 10, 150, 300, 90, 90);
			else if (d >= 12)
				swipe2(yv, 10, 250, 400, -90, -90);
			else if (d < 0)
				drag(yv, 60, 440, 250);
			else
				drag(yv, 250, 440, 60);
			// Lets the looper run the switch that the gesture has started before the busy flag is
			// polled.
			idle(600);
			// the year view ends its switch on a tick of its Timer thread
			for (int i = 0; i < 500 && (Boolean) ReflectionHelpers.getField(yv, "switching"); i++) {
				Thread.sleep(10);
				idle(1);
			}
		}
	}

	/** The activity the main screen started, opened as the system does (the main screen pauses). */
	ActivityController<?> open(Class<? extends Activity> type) {
		// Fails if the main screen started any other activity, so each open() checks the
		// navigation as well as building the child.
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		main.pause();
		ActivityController<?> c = Robolectric.buildActivity(type, i).setup();
		idle(10);
		return c;
	}

	/** The system's part once the opened activity has finished. */
	void close(ActivityController<?> c) {
		// The child pauses first, the main screen resumes, then the child stops and is destroyed,
		// the order the system uses when it returns.
		c.pause();
		main.resume();
		c.stop().destroy();
		idle(10);
	}

	/** Menu → settings, a click there, Menu closes settings, back on the main screen. */
	void settingsClick(int id) {
		key(act, KeyEvent.KEYCODE_MENU);
		ActivityController<?> st = open(SettingsActivity.class);
		st.get().findViewById(id).performClick();
		key(st.get(), KeyEvent.KEYCODE_MENU);
		assertTrue(st.get().isFinishing());
		close(st);
	}

	/**
	 * The background's surface as the system creates it. Robolectric's surface gives no canvas (its
	 * draw thread would spin), so that thread is stopped and frame() draws as it would.
	 */
	CalendarView surface() throws Exception {
		CalendarView bg = act.calendarView;
		// Called by hand because Robolectric does not create the surface; this also starts the
		// draw thread.
		bg.surfaceCreated(bg.getHolder());
		DrawThread thread = ReflectionHelpers.getField(bg, "drawThread");
		// The draw thread is stopped and joined, so only frame() draws from here on and no second
		// thread changes the offsets.
		thread.setRunning(false);
		thread.join();
		return bg;
	}

	/** Draws a background frame; gives its colour at the screen's centre. */
	static int frame(CalendarView bg) {
		// The bitmap has the screen's size; its centre pixel stands for the whole background,
		// since the test skins fill it with one colour.
		Bitmap b = Bitmap.createBitmap(App.getScreenSize().width, App.getScreenSize().height, Bitmap.Config.ARGB_8888);
		bg.draw(new Canvas(b));
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** In settings, the user picks a skin (what a skin row writes), settings close, the main screen returns. */
	void chooseSkin(File dir, String name) {
		key(act, KeyEvent.KEYCODE_MENU);
		ActivityController<?> st = open(SettingsActivity.class);
		// The path is stored with a trailing slash.
		SettingsPreferences.getInstance().setSkinPath(dir.getAbsolutePath() + "/");
		SettingsPreferences.getInstance().setSkinName(name);
		// Sets the two flags a skin row sets, so the main screen applies the new skin when it
		// resumes.
		App.setDefaultSkin(false);
		App.setSkinChanged(true);
		// Settings finish before close(), so the main screen resumes with the skin already chosen.
		st.get().finish();
		close(st);
	}

	static int monthColour(int month) {
		// Wraps with % 12, so monthColour(12) equals monthColour(0), rgb(0, 100, 200); this lets
		// month m + 1 be passed after December.
		return Color.rgb(20 * (month % 12), 100, 200);
	}

	/**
	 * A skin folder: the built-in skin's month art and setting.xml, with a numeric clock (digit ta<d>
	 * has red 40 + 20d), per-month backgrounds (month m in monthColour(m)), other page animations,
	 * the given orientation (1 portrait, 0 landscape).
	 */
	static File skin(int orientation) throws Exception {
		// Builds into target/test-skin0 or target/test-skin1, so the portrait and landscape skins
		// never overwrite each other.
		File dir = new File("target/test-skin" + orientation), res = new File("src/main/res");
		for (String sub : new String[] { "month", "month-bgs", "clock" })
			new File(dir, sub).mkdirs();
		// Edits the built-in setting.xml by exact text: it switches the background, scroll and
		// year animations, sets the orientation, and swaps the analog clock image for six numeric
		// clock images.
		String xml = new String(java.nio.file.Files.readAllBytes(new File(res, "raw/setting.xml").toPath()), "UTF-8")
				.replace("BgMode=\"ESingle\" BgAnimType=\"EMove\" ScrollAnimType=\"EGradient\" SwitchYearAnimType=\"EStack\"",
						"BgMode=\"EMultiOrder\" BgAnimType=\"EGradientOntime\" ScrollAnimType=\"EStack\" SwitchYearAnimType=\"EGradient\"")
				.replace("Orientation=\"1\"", "Orientation=\"" + orientation + "\"").replace("ClockType=\"EAnalog\">", "ClockType=\"ENumeric\">").replace("<EBmp type=\"EAnalog\" x=\"550\" y=\"30\"/>",
						"<EBmp type=\"EHourTens\" x=\"440\" y=\"40\"/><EBmp type=\"EHourUnits\" x=\"475\" y=\"40\"/><EBmp type=\"EColon\" x=\"510\" y=\"40\"/>"
								+ "<EBmp type=\"EMinuteTens\" x=\"530\" y=\"40\"/><EBmp type=\"EMinuteUnits\" x=\"565\" y=\"40\"/><EBmp type=\"EAm\" x=\"605\" y=\"40\"/>");
		java.nio.file.Files.write(new File(dir, "setting.xml").toPath(), xml.getBytes("UTF-8"));
		// Copies only the month-view images whose names match the pattern into the skin's month
		// folder, replacing any left by an earlier run.
		for (File f : new File(res, "drawable-nodpi").listFiles())
			if (f.getName().matches("(wa|ma|mb|ya|da|db|dc|dt)\\d+\\.png|mv_setting.*|rest.png|overtime.png|today.png"))
				java.nio.file.Files.copy(f.toPath(), new File(dir, "month/" + f.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Twelve backgrounds, one per month, each a solid monthColour(m) at 800 × 1424.
		for (int m = 0; m < 12; m++)
			save(solid(800, 1424, monthColour(m)), new File(dir, "month-bgs/bg" + m + ".jpg"), Bitmap.CompressFormat.JPEG);
		// Digit images ta0 to ta9 whose red channel encodes the digit, as checked in the numeric
		// clock test.
		for (int d = 0; d < 10; d++)
			save(solid(30, 40, Color.rgb(40 + 20 * d, 0, 0)), new File(dir, "clock/ta" + d + ".png"), Bitmap.CompressFormat.PNG);
		for (String n : new String[] { "ta_dot", "ta_am", "ta_pm" })
			save(solid(30, 40, Color.WHITE), new File(dir, "clock/" + n + ".png"), Bitmap.CompressFormat.PNG);
		return dir;
	}

	static Bitmap solid(int w, int h, int colour) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(colour);
		return b;
	}

	static void save(Bitmap b, File f, Bitmap.CompressFormat format) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(format, 100, out);
		}
	}

	/**
	 * The setting icon from the bitmap cache; the low-memory test compares its identity to see
	 * whether the cache was emptied.
	 */
	static Bitmap icon() {
		return BitmapCache.getInstance().getIconBitmap(IconType.ESetting, false);
	}

	static float offsetX(CalendarView bg) {
		return ReflectionHelpers.getField(bg, "offsetX");
	}

	/**
	 * A battery broadcast. Not sticky: Robolectric hands a sticky one to a new receiver inside
	 * registerReceiver, i.e. in BaseReceiver's constructor before the listener is set; the system posts it.
	 */
	void battery(int status) {
		// Sent with plain sendBroadcast; idle(10) then lets the receiver's work on the looper run
		// before the toast is read.
		act.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
		idle(10);
	}

	/**
	 * Reads the static theUnsafe field by reflection; the caller uses it to allocate a
	 * DownloadTask without running a constructor.
	 */
	static sun.misc.Unsafe unsafe() throws Exception {
		java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		return (sun.misc.Unsafe) f.get(null);
	}

	static void idle(long ms) {
		// Moves the main looper's clock on by ms and runs every task that falls due, delayed ones
		// included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets an animation run out: time passes, then a frame is drawn (the views end their animations in onDraw). */
	static void settle(Activity a) {
		// Draws, moves time on by 700 ms, then draws again, so a view that ends its animation in
		// onDraw sees the time as passed.
		draw(a);
		idle(700);
		draw(a);
		idle(10);
	}

	static Bitmap draw(Activity a) {
		View root = a.getWindow().getDecorView();
		// A bitmap the size of the decor view; drawing into it runs each view's onDraw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	static Bitmap shot(Activity a, String name) throws Exception {
		Bitmap bitmap = draw(a);
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}

	static void key(Activity a, int code) {
		// A key down and a key up in turn, then 10 ms on the looper for anything the key posted.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(10);
	}

	static void tap(Activity a, View v) {
		int[] p = new int[2];
		v.getLocationInWindow(p);
		// Taps the view's centre in window coordinates, as taken from getLocationInWindow.
		tap(a, p[0] + v.getWidth() / 2f, p[1] + v.getHeight() / 2f);
	}

	static void tap(Activity a, float x, float y) {
		touch(a, MotionEvent.ACTION_DOWN, x, y);
		touch(a, MotionEvent.ACTION_UP, x, y);
		idle(10);
	}

	static void drag(Activity a, float x0, float y, float x1) {
		touch(a, MotionEvent.ACTION_DOWN, x0, y);
		// Four moves at quarter steps, so 250 to 60 gives x values of 202.5, 155, 107.5 and 60
		// before the up event.
		for (int i = 1; i <= 4; i++)
			touch(a, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y);
		touch(a, MotionEvent.ACTION_UP, x1, y);
	}

	/** Two fingers at (x, y1) and (x, y2) move by dy1 and dy2. */
	static void swipe2(Activity a, float x, float y1, float y2, float dy1, float dy2) {
		// The pointer index goes into the action's index bits; 1 here marks the second finger for
		// POINTER_DOWN and POINTER_UP.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(a, MotionEvent.ACTION_DOWN, x, y1);
		// The order is first down, second down, a move at the start, a move by dy1 and dy2, second
		// up, first up, the sequence a real two-finger gesture produces.
		touch(a, MotionEvent.ACTION_POINTER_DOWN | second, x, y1, x, y2);
		touch(a, MotionEvent.ACTION_MOVE, x, y1, x, y2);
		touch(a, MotionEvent.ACTION_MOVE, x, y1 + dy1, x, y2 + dy2);
		touch(a, MotionEvent.ACTION_POINTER_UP | second, x, y1 + dy1, x, y2 + dy2);
		touch(a, MotionEvent.ACTION_UP, x, y1 + dy1);
	}

	/** One touch event with a pointer per (x, y) pair. */
	static void touch(Activity a, int action, float... xy) {
		// Each (x, y) pair becomes one pointer with id 0, 1, and so on.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// The down time and the event time are the same uptime, so each event looks new to the
		// views that receive it.
		long t = SystemClock.uptimeMillis();
		// The arguments after the coordinates are metaState 0, buttonState 0, precisions of 1 for
		// x and y, and 0 for the device id, edge flags, source and flags.
		MotionEvent e = MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		a.dispatchTouchEvent(e);
		// Recycled only after the dispatch, which has handled the event synchronously.
		e.recycle();
	}
}
