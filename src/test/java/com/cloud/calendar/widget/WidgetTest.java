package com.cloud.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.android.internal.appwidget.IAppWidgetService;
import com.cloud.calendar.TestState;
import com.cloud.calendar.container.CalendarActivity;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.startup.EnterTempActivity;
import com.cloud.calendar.widget.each.w4x1.Widget4x1_ClearWater;
import com.cloud.calendar.widget.each.w4x1.Widget4x1_Cloud;
import com.cloud.calendar.widget.each.w4x2.Widget4x2_Cartoon;
import com.cloud.calendar.widget.each.w4x2.Widget4x2_Lcd;
import com.cloud.calendar.widget.each.w4x4.Widget4x4_Black;
import com.cloud.calendar.widget.each.w4x4.Widget4x4_Crystal;
import com.cloud.calendar.widget.each.w8x4.Widget8x4_Left;
import com.cloud.calendar.widget.each.w8x4.Widget8x4_Right;
import com.cloud.xycalendarlib.base.WeekStart;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home-screen widgets as the launcher and the system drive them: place, draw, tick, screen on, tap, remove.
 * The rendered pictures are copied to target/widgets/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
	/** Providers in WidgetStyle order and their widget size (layout widget_layout_<size>). */
	private static final Class<?>[] PROVIDERS = { Widget4x4_Crystal.class, Widget4x4_Black.class, Widget4x2_Lcd.class,
			Widget4x2_Cartoon.class, Widget4x1_ClearWater.class, Widget4x1_Cloud.class, Widget8x4_Left.class,
			Widget8x4_Right.class };
	/**
	 * The 8x4 styles use the 4x4 layout.
	 */
	private static final String[] SIZES = { "4x4", "4x4", "4x2", "4x2", "4x1", "4x1", "4x4", "4x4" };
	/**
	 * The styles that show the time and are redrawn on every tick, as simple class names
	 * comparable with pushed.
	 */
	private static final List<String> TIME_STYLES = Arrays.asList("Widget4x2_Lcd", "Widget4x2_Cartoon",
			"Widget4x1_ClearWater", "Widget4x1_Cloud", "Widget8x4_Left", "Widget8x4_Right");

	private final Application app = RuntimeEnvironment.getApplication();
	private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
	private final List<String> pushed = new ArrayList<>();
	private ServiceController<WidgetService> service;

	@Before
	public void setUp() throws Exception {
		TestState.reset();
		// Robolectric's manager has no system service behind updateAppWidget(ComponentName, …): this one hands
		// the views to the provider's placed widgets, as the launcher's host does.
		ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IAppWidgetService.class }, (proxy, method, args) -> {
					// Only updateAppWidgetProvider is acted on; every other service call is
					// answered with null.
					if (method.getName().equals("updateAppWidgetProvider")) {
						// The package is stripped so the entries compare with TIME_STYLES.
						pushed.add(((ComponentName) args[0]).getClassName().replaceAll(".*\\.", ""));
						// Sends the views to every placed id of that provider.
						manager.updateAppWidget(manager.getAppWidgetIds((ComponentName) args[0]), (RemoteViews) args[1]);
					}
					return null;
				}));
	}

	@After
	public void tearDown() throws InterruptedException {
		TestState.awaitAppThreads();
	}

	@Test
	public void placingEachStyleDrawsItIntoTheHomeScreenAndRemovingItClearsTheFlag() throws Exception {
		int[] ids = new int[PROVIDERS.length];
		for (int i = 0; i < PROVIDERS.length; i++) {
			// Relies on PROVIDERS following WidgetStyle order, and getItems() following it too.
			WidgetStyle style = WidgetStyle.values()[i];
			int id = ids[i] = place(PROVIDERS[i], SIZES[i]);
			assertTrue(SettingsPreferences.getInstance().isWidgetInUse(style));
			WidgetItem item = (WidgetItem) App.getWidget().getItems().get(i);
			Bitmap png = picture(style);
			// The saved picture has the item's dimensions.
			assertEquals((int) item.dimensions.x, png.getWidth());
			assertEquals((int) item.dimensions.y, png.getHeight());
			View shown = shadowOf(manager).getViewFor(id);
			// The loading label is hidden once the picture is drawn.
			assertEquals(View.GONE, shown.findViewById(id("widget_" + SIZES[i] + "_tv_loading")).getVisibility());
			ImageView image = shown.findViewById(id("widget_view_" + SIZES[i]));
			assertEquals(png.getWidth(), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		}
		for (int i = 0; i < PROVIDERS.length; i++) {
			// DISABLED is what a provider receives when its last instance is removed; it clears
			// the in-use flag.
			shadowOf(manager).getAppWidgetProviderFor(ids[i]).onReceive(app,
					new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
			assertFalse(SettingsPreferences.getInstance().isWidgetInUse(WidgetStyle.values()[i]));
		}
	}

	@Test
	public void tapOpensTheAppThroughEnterTempActivityAndLeavingItRestartsTheService() throws Exception {
		int id = place(Widget4x1_Cloud.class, "4x1");
		shadowOf(manager).getViewFor(id).findViewById(id("widget_view_4x1")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent entry = shadowOf(app).getNextStartedActivity();
		assertEquals(EnterTempActivity.class.getName(), entry.getComponent().getClassName());
		// No other style's receiver started an activity for the same tap.
		assertNull(shadowOf(app).getNextStartedActivity()); // only this style's receiver took the tap action
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("event ActivateFromDesktop")));

		Activity temp = Robolectric.buildActivity(EnterTempActivity.class, entry).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent main = shadowOf(temp).getNextStartedActivity();
		assertEquals(CalendarActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(temp.isFinishing());
		// Destroying the main screen starts the widget service again.
		Robolectric.buildActivity(CalendarActivity.class, main).setup().pause().stop().destroy();
		assertEquals(WidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void ticksRedrawTimeStylesAndTheMonthGridsOnlyOnANewDayOrFirstDayChange() throws Exception {
		// The first eight styles, the ones PROVIDERS covers.
		for (WidgetStyle style : Arrays.copyOf(WidgetStyle.values(), 8))
			SettingsPreferences.getInstance().setWidgetInUse(style, true);
		// Started without a style (as the main screen does), the service draws every placed style.
		service = Robolectric.buildService(WidgetService.class).create().startCommand(0, 1);
		// Each in-use style is pushed once.
		assertEquals(8, pushed.size());
		assertEquals(Color.WHITE, header(WidgetStyle.EStyle_4x4_Crystal));
		assertEquals(Color.YELLOW, header(WidgetStyle.EStyle_8x4_GodLeft));
		assertTrue(todayMarked(WeekStart.EMonday));
		// On the same day, a tick redraws only the time styles.
		assertEquals(TIME_STYLES, broadcast(Intent.ACTION_TIME_TICK));

		SettingsPreferences.getInstance().setFirstDayType(WeekStart.ESunday);
		// A change of first day redraws all eight on the next tick; Sunday now heads the grids in
		// weekend red.
		assertEquals(8, broadcast(Intent.ACTION_TIME_TICK).size());
		assertEquals(Color.RED, header(WidgetStyle.EStyle_4x4_Crystal));
		assertEquals(Color.RED, header(WidgetStyle.EStyle_8x4_GodLeft));
		assertTrue(todayMarked(WeekStart.ESunday));
		assertFalse(todayMarked(WeekStart.EMonday));
		assertEquals(TIME_STYLES, broadcast(Intent.ACTION_TIME_TICK));

		// Setting lastDate one day back makes the next tick a new day.
		service.get().lastDate = new Date(System.currentTimeMillis() - 86400000L);
		assertEquals(8, broadcast(Intent.ACTION_TIME_TICK).size());

		// Ticks are ignored while the screen is off; screen on redraws all eight.
		assertEquals(0, broadcast(Intent.ACTION_SCREEN_OFF).size());
		assertEquals(0, broadcast(Intent.ACTION_TIME_TICK).size());
		assertEquals(8, broadcast(Intent.ACTION_SCREEN_ON).size());

		// A clock change reaches every provider, each asks the service for its own style.
		broadcast(Intent.ACTION_TIME_CHANGED);
		// Each provider starts the service with its own style, in WidgetStyle order.
		for (int i = 0; i < 8; i++)
			assertEquals(WidgetStyle.values()[i], shadowOf(app).getNextStartedService().getSerializableExtra("WidgetStyle"));
		// The service brings itself back when the system destroys it.
		service.destroy();
		assertEquals(WidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void aWidgetRedrawnAtMidnightOnTheFirstDropsTheTensDigitsOfItsLastDraw() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		Calendar first = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		long now = first.getTimeInMillis();
		// The nearest 1st of a month at 00:00:30 in a zone shifted to it; ten minutes earlier is 23:50:30 on day 28-31.
		first.set(Calendar.DAY_OF_MONTH, first.get(Calendar.DAY_OF_MONTH) > 15 ? first.getActualMaximum(Calendar.DAY_OF_MONTH) + 1 : 1);
		first.set(Calendar.HOUR_OF_DAY, 0);
		first.set(Calendar.MINUTE, 0);
		first.set(Calendar.SECOND, 30);
		// With its offset set to shift, the zone's clock reads that 1st at 00:00:30. |shift| is at
		// most about 16 days (1.4e9 ms), so the int cast in draw() cannot overflow.
		long shift = first.getTimeInMillis() - now;
		WidgetProvider left = new Widget8x4_Left(), right = new Widget8x4_Right();
		try {
			// Ten minutes earlier is 23:50:30: hour tens 2 and minute tens 5 give 25.
			draw(left, shift - 600000);
			draw(right, shift - 600000);
			// The placeholder digits all look alike, so the digits the widgets pick are read back.
			assertEquals(25, 10 * tens(left, "hour") + tens(left, "minute"));
			assertTrue(tens(right, "day") >= 2);
			draw(left, shift);
			draw(right, shift);
			// At 00:00:30 on the 1st every tens digit is 0; any digit kept from the previous draw
			// fails this.
			assertEquals(0, tens(left, "hour") + tens(left, "minute") + tens(right, "day"));
		} finally {
			// Restores the zone for the tests that follow.
			TimeZone.setDefault(zone);
		}
	}

	/** Draws a widget as the service does, with the clock read in a zone shifted by the given milliseconds. */
	private static void draw(WidgetProvider widget, long shift) {
		TimeZone.setDefault(new SimpleTimeZone((int) shift, "shifted"));
		widget.setSize(800, 400);
		widget.drawContent(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)));
	}

	private static int tens(WidgetProvider widget, String field) {
		return ReflectionHelpers.<Integer>getField(widget, field + "Tens");
	}

	/** First weekday label of the month grids: WHITE (4x4) or YELLOW (8x4 left) for a weekday, RED for a weekend day. */
	private static int header(WidgetStyle style) throws Exception {
		Bitmap png = picture(style);
		// Pixel positions of the first weekday label in each style's picture.
		int c = style == WidgetStyle.EStyle_4x4_Crystal ? png.getPixel(170, 40) : png.getPixel(470, 330);
		// Low green reads as red; red well above blue reads as yellow; anything else reads as
		// white.
		return Color.green(c) < 150 ? Color.RED : Color.red(c) > Color.blue(c) + 50 ? Color.YELLOW : Color.WHITE;
	}

	/** Whether today's cell of the 4x4 grid (70x115 cells, 80x126 apart), laid out from the given first day, carries the today mark. */
	private static boolean todayMarked(WeekStart first) throws Exception {
		Calendar day = Calendar.getInstance();
		// Column counted from the first weekday, e.g. Wednesday with Monday first gives (4 - 2 +
		// 7) % 7 = 2.
		int col = (day.get(Calendar.DAY_OF_WEEK) - (first == WeekStart.EMonday ? Calendar.MONDAY : Calendar.SUNDAY) + 7) % 7;
		// The inner term is the 1st's column, added to the day's offset before dividing by 7; e.g.
		// day 10 in column 2: the 1st is in column (2 - 9 % 7 + 7) % 7 = 0, so the row is (9 + 0)
		// / 7 = 1.
		int row = (day.get(Calendar.DAY_OF_MONTH) - 1 + (col - (day.get(Calendar.DAY_OF_MONTH) - 1) % 7 + 7) % 7) / 7;
		// Cell centres: x = 197 + 80·col, y = 153 + 126·row.
		int c = picture(WidgetStyle.EStyle_4x4_Crystal).getPixel(197 + col * 80, 153 + row * 126);
		return Color.red(c) > Color.blue(c) + 50;
	}

	/** Binds a widget as the launcher does (ENABLED for a first instance, then UPDATE) and runs the service it starts. */
	private int place(Class<?> provider, String size) {
		// Cleared so each placement gets ENABLED before UPDATE, as a first instance does.
		ReflectionHelpers.setStaticField(ShadowAppWidgetManager.class, "isWidgetsEnabled", false);
		int id = shadowOf(manager).createWidget(provider.asSubclass(AppWidgetProvider.class),
				app.getResources().getIdentifier("widget_layout_" + size, "layout", app.getPackageName()));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(WidgetService.class.getName(), started.getComponent().getClassName());
		// One service serves the whole test; each later placement delivers its intent to it.
		if (service == null)
			service = Robolectric.buildService(WidgetService.class, started).create();
		service.withIntent(started).startCommand(0, 1);
		return id;
	}

	/** Sends a system broadcast and returns the widgets pushed to the home screen because of it. */
	private List<String> broadcast(String action) {
		pushed.clear();
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		// A copy, since pushed is cleared by the next call.
		return new ArrayList<>(pushed);
	}

	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	/** The saved picture of a style, also copied to target/widgets/ to look at. */
	private static Bitmap picture(WidgetStyle style) throws Exception {
		File file = new File(StoragePaths.getWidgetCachePath(style));
		new File("target/widgets").mkdirs();
		Files.copy(file.toPath(), new File("target/widgets", style + ".png").toPath(), StandardCopyOption.REPLACE_EXISTING);
		try (FileInputStream in = new FileInputStream(file)) {
			return BitmapFactory.decodeStream(in);
		}
	}
}
