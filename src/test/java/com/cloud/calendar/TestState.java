package com.cloud.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Robolectric keeps one class loader for all tests, so the app's statics (App, singletons, the
 * skin paths) outlive a test; reset() puts them back to their start values before each test.
 */
public final class TestState {

	/**
	 * Every static non-final field of these classes is cleared. A class added here must start
	 * correctly from null or zero statics.
	 */
	private static final String[] SINGLETONS = { "com.cloud.calendar.settings.SettingsPreferences",
			"com.cloud.calendar.util.bitmap.BitmapPool", "com.cloud.calendar.util.bitmap.ClockBitmapCache",
			"com.cloud.calendar.util.bitmap.YearBitmaps", "com.cloud.calendar.util.bitmap.MonthBitmapCache",
			"com.cloud.calendar.util.bitmap.WidgetBitmaps", "com.cloud.calendar.util.bitmap.BitmapCache",
			"com.cloud.calendar.util.bitmap.SkinBitmapManager", "com.cloud.calendar.util.http.TaskRegistry",
			"com.cloud.calendar.dialog.EngineHolder", "com.cloud.calendar.global.App",
			"com.cloud.xycalendarlib.helper.MessageToast", "com.cloud.calendar.widget.WidgetService",
			"com.android.xylib.crash.CrashHandlerFactory" };

	/** The JVM's own handler: CalendarActivity installs CrashHandlerFactory over it. */
	private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

	private TestState() {
	}

	public static void reset() throws Exception {
		// Restored first, so a crash handler installed by an earlier test does not catch this
		// test's errors.
		Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
		for (String name : SINGLETONS)
			for (Field field : Class.forName(name).getDeclaredFields())
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()))
					set(field, null);
		// Every String static of SkinPaths gets "DefaultSkinPath".
		for (Field field : Class.forName("com.cloud.calendar.skin.main.SkinPaths").getDeclaredFields())
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class)
				set(field, "DefaultSkinPath");
		set(field("com.android.xylib.ex.AppEx", "screen"), null);
		set(field("com.android.xylib.ex.AppEx", "screenType"), com.android.xylib.gesture.ScreenType.EScreenTypeNone);
		set(field("com.cloud.xycalendarlib.helper.MessageToast", "currentTip"),
				com.cloud.xycalendarlib.helper.MessageType.ENone);
		// Only these AppCalendar statics, listed by name, are reset.
		for (String name : new String[] { "selectedDay", "exitTipsShown", "chargingTipEnabled", "skinChanged",
				"keepScreenOn", "pendingMonth", "pendingYear", "powerManager", "wakeLock" })
			set(field("com.cloud.xycalendarlib.base.AppCalendar", name), null);
		com.cloud.calendar.util.http.UrlConfig.primaryHost = "127.0.0.1:9";
		com.cloud.calendar.util.http.UrlConfig.backupHost = "127.0.0.1:9";
		// The tests' servers on this machine speak plain HTTP.
		com.cloud.calendar.util.http.UrlConfig.httpPrefix = "http://";
	}

	/**
	 * Ends a test only when the app's own threads (recommendation fetches, downloads, unzips, page
	 * and image loads) are done and the main looper has run what they posted: no other thread may
	 * be running the app's code or an AsyncTask in three checks in a row (30 s at most).
	 */
	public static void awaitAppThreads() throws InterruptedException {
		String busy = null;
		// quiet goes back to 0 whenever a thread is busy. 3000 × 10 ms caps the wait at 30 s.
		for (int quiet = 0, i = 0; quiet < 3 && i < 3000; i++) {
			// Idling first lets work posted by finished threads run before the threads are
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			busy = busyThread();
			quiet = busy == null ? quiet + 1 : 0;
			Thread.sleep(10);
		}
		// busy holds the last check, so a timeout names the thread that was still running.
		if (busy != null)
			throw new AssertionError("the app's thread " + busy + " has not finished");
	}

	private static String busyThread() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			if (thread.getKey() != Thread.currentThread())
				for (StackTraceElement frame : thread.getValue())
					if (frame.getClassName().matches("(com\\.cloud\\.|com\\.android\\.xylib\\.|com\\.ta\\.|android\\.os\\.AsyncTask).*"))
						return thread.getKey().getName() + " (" + frame + ")";
		return null;
	}

	private static Field field(String type, String name) throws Exception {
		return Class.forName(type).getDeclaredField(name);
	}

	/** Sets a static field; null means the type's zero value for primitives. */
	private static void set(Field field, Object value) throws Exception {
		field.setAccessible(true);
		Class<?> type = field.getType();
		// field.set cannot unbox null into a primitive, so these primitive types get their zero
		// value instead.
		if (value == null && type == boolean.class)
			value = false;
		else if (value == null && type == float.class)
			value = 0f;
		else if (value == null && type == int.class)
			value = 0;
		else if (value == null && type == long.class)
			value = 0L;
		field.set(null, value);
	}

	/** Saves the activity's window as a PNG under target/screens/. */
	public static void save(android.app.Activity activity, String name) throws Exception {
		android.view.View root = activity.getWindow().getDecorView();
		// The window must be laid out. A zero width or height makes createBitmap throw.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		java.io.File file = new java.io.File("target/screens/" + name + ".png");
		// Creates target/screens on the first save.
		file.getParentFile().mkdirs();
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
