package com.android.xylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.android.xylib.gesture.MoveDirection;
import com.android.xylib.gesture.TouchMode;
import com.android.xylib.util.CalendarUtils;
import com.android.xylib.util.GestureUtils;
import com.android.xylib.util.StreamReader;
import com.cloud.xycalendarlib.base.SettingsStore;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gesture rules, preference round trips and the small stream/calendar helpers. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

	@Test
	public void gestureRules() {
		assertEquals(MoveDirection.EMoveLeft, GestureUtils.getMoveDirection(-10, false));
		assertEquals(MoveDirection.EMoveRight, GestureUtils.getMoveDirection(-10, true));
		assertEquals(MoveDirection.EMoveRight, GestureUtils.getMoveDirection(5, false));
		assertEquals(MoveDirection.EMoveNone, GestureUtils.getMoveDirection(0, false));

		// Pinch: fingers more than 100 px apart count, close ones don't.
		assertTrue(GestureUtils.isLongSwipe(new PointF(300, 300), new PointF(250, 300),
				new PointF(450, 300), new PointF(480, 300)));
		assertFalse(GestureUtils.isLongSwipe(new PointF(300, 300), new PointF(250, 300),
				new PointF(350, 300), new PointF(330, 300)));

		// Two-finger vertical swipe: both fingers kept > 50 px apart vertically.
		assertEquals(TouchMode.EMultipleDown, GestureUtils.getMultiTouchGesture(new PointF(100, 400),
				new PointF(100, 300), new PointF(100, 200), new PointF(100, 100)));
		assertEquals(TouchMode.EMultipleUp, GestureUtils.getMultiTouchGesture(new PointF(100, 200),
				new PointF(100, 100), new PointF(100, 400), new PointF(100, 300)));
		assertEquals(TouchMode.ENone, GestureUtils.getMultiTouchGesture(new PointF(100, 200),
				new PointF(100, 100), new PointF(120, 220), new PointF(120, 120)));
	}

	@Test
	public void preferenceRoundTrips() {
		SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
		assertEquals("none", store.get("lib_test_s", "none"));
		assertEquals(7, (int) store.get("lib_test_i", 7));
		assertTrue(store.put("lib_test_s", "周一"));
		assertTrue(store.put("lib_test_i", 42));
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
				return 1;
			}
		};
		assertEquals("<a>一二三</a>", StreamReader.readToString(in));

		// Month arithmetic stays on the month asked for, whatever today's day is.
		Calendar march = CalendarUtils.getMonthCalendarOffset(113, 1, 1);
		assertEquals(2013, march.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, march.get(Calendar.MONTH));
		Calendar january = CalendarUtils.getMonthCalendarOffset(114, 0, -1);
		assertEquals(2013, january.get(Calendar.YEAR));
		assertEquals(Calendar.DECEMBER, january.get(Calendar.MONTH));
	}
}
