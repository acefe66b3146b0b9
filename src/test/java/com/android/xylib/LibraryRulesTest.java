/*
 * Runs under Robolectric, so activities, the application context and resources work on a plain JVM
 * without a device. Each test pins observable rules of the library helpers: swipe direction and
 * multi-touch classification, SettingsStore round trips for strings, ints, longs and booleans,
 * StreamReader and month arithmetic, dp/px conversion, URL opening, and download progress
 * reporting against a local HTTP server.
 */
package com.android.xylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.PointF;

import com.android.xylib.asyncImage.BitmapLoader;
import com.android.xylib.gesture.MoveDirection;
import com.android.xylib.gesture.TouchMode;
import com.android.xylib.util.AppUtils;
import com.android.xylib.util.CalendarUtils;
import com.android.xylib.util.CanvasUtils;
import com.android.xylib.util.GestureUtils;
import com.android.xylib.util.StreamReader;
import com.cloud.xycalendarlib.base.SettingsStore;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gesture rules, preference round trips and the small stream/calendar helpers. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

	@Test
	public void gestureRules() {
		// The sign of the delta sets the direction, and the flag turns -10 from left into right. A
		// delta of 5 gives right and a delta of 0 gives none.
		assertEquals(MoveDirection.EMoveLeft, GestureUtils.getMoveDirection(-10, false));
		assertEquals(MoveDirection.EMoveRight, GestureUtils.getMoveDirection(-10, true));
		assertEquals(MoveDirection.EMoveRight, GestureUtils.getMoveDirection(5, false));
		assertEquals(MoveDirection.EMoveNone, GestureUtils.getMoveDirection(0, false));

		// Pinch: fingers more than 100 px apart count, close ones don't.
		assertTrue(GestureUtils.isLongSwipe(new PointF(300, 300), new PointF(250, 300),
				new PointF(450, 300), new PointF(480, 300)));
		// Every point shares y 300, so only the horizontal spread separates the accepted case from
		// the rejected one.
		assertFalse(GestureUtils.isLongSwipe(new PointF(300, 300), new PointF(250, 300),
				new PointF(350, 300), new PointF(330, 300)));

		// Two-finger vertical swipe: both fingers kept > 50 px apart vertically.
		assertEquals(TouchMode.EMultipleDown, GestureUtils.getMultiTouchGesture(new PointF(100, 400),
				new PointF(100, 300), new PointF(100, 200), new PointF(100, 100)));
		// The same four y values with the 200/100 pair passed first and the 400/300 pair second
		// turn the down gesture into up.
		assertEquals(TouchMode.EMultipleUp, GestureUtils.getMultiTouchGesture(new PointF(100, 200),
				new PointF(100, 100), new PointF(100, 400), new PointF(100, 300)));
		assertEquals(TouchMode.ENone, GestureUtils.getMultiTouchGesture(new PointF(100, 200),
				new PointF(100, 100), new PointF(120, 220), new PointF(120, 120)));
	}

	@Test
	public void preferenceRoundTrips() {
		// Robolectric gives each test fresh storage, so each get before its put returns the
		// default.
		SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
		assertEquals("none", store.get("lib_test_s", "none"));
		assertEquals(7, (int) store.get("lib_test_i", 7));
		assertTrue(store.put("lib_test_s", "周一"));
		assertTrue(store.put("lib_test_i", 42));
		// This value lies beyond the int range, so the round trip checks that a long is stored
		// without truncation.
		assertTrue(store.put("lib_test_l", 1234567890123L));
		assertTrue(store.put("lib_test_b", true));
		assertEquals("周一", store.get("lib_test_s", "none"));
		assertEquals(42, (int) store.get("lib_test_i", 0));
		assertEquals(1234567890123L, store.get("lib_test_l", 0L));
		assertTrue(store.get("lib_test_b", false));
		// A second store of the same name reads the same file.
		assertEquals(42, (int) new SettingsStore(RuntimeEnvironment.getApplication()).get("lib_test_i", 0));
	}

	@Test
	public void streamAndMonthHelpers() {
		// A stream whose available() under-reports is still read to its end; newlines are dropped.
		ByteArrayInputStream in = new ByteArrayInputStream("<a>\n一二三\n</a>".getBytes()) {
			@Override
			public synchronized int available() {
				// Always reports one byte, so a reader that trusted available() would stop after
				// the first byte.
				return 1;
			}
		};
		// Both newlines are removed and the Chinese characters come through intact.
		assertEquals("<a>一二三</a>", StreamReader.readToString(in));

		// Month arithmetic stays on the month asked for, whatever today's day is.
		Calendar march = CalendarUtils.getMonthCalendarOffset(113, 1, 1);
		// Year 113 counts from 1900, so it is 2013, and month 1 is February; adding one month
		// gives March 2013.
		assertEquals(2013, march.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, march.get(Calendar.MONTH));
		// January 2014 minus one month crosses the year boundary into December 2013.
		Calendar january = CalendarUtils.getMonthCalendarOffset(114, 0, -1);
		assertEquals(2013, january.get(Calendar.YEAR));
		assertEquals(Calendar.DECEMBER, january.get(Calendar.MONTH));
	}

	@Test
	public void unitsUrlsAndDownloadProgress() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Converting to px and back returns the same 20 dp at the test density.
		assertEquals(20, CanvasUtils.pxToDp(app, CanvasUtils.dpToPx(app, 20)));
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		AppUtils.openUrl(activity, "https://example.com/a");
		// openUrl starts an activity whose intent data is the URL; Robolectric records it instead
		// of launching it.
		assertEquals("https://example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());

		// A download without Content-Length reports no percentage outside 0..100.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The port was given as 0, so the system picks a free one, which the test reads back
		// through getAddress.
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
			// A response length of 0 makes HttpServer use chunked encoding, so the reply carries
			// no Content-Length.
			exchange.sendResponseHeaders(200, 0);
			// 5000 zero bytes, the file length asserted below.
			exchange.getResponseBody().write(new byte[5000]);
			exchange.close();
		});
		server.start();
		List<Integer> progress = new ArrayList<>();
		try {
			File file = File.createTempFile("lib", ".bin");
			// saveToFile reports each progress value to the list through progress::add and returns
			// true on success.
			assertTrue(BitmapLoader.saveToFile("http://127.0.0.1:" + server.getAddress().getPort() + "/a", file,
					progress::add));
			assertEquals(5000, file.length());
		} finally {
			// stop(0) shuts the server down without waiting, even when an assertion above fails.
			server.stop(0);
		}
		// Every reported percentage must lie between 0 and 100; an empty list also passes.
		for (int p : progress)
			assertTrue(progress.toString(), p >= 0 && p <= 100);
	}
}
