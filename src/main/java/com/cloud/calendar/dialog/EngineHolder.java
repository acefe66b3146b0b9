package com.cloud.calendar.dialog;

import com.android.xylib.geometry.PointF2;
import com.android.xylib.geometry.ScreenSize;
import com.android.xylib.gesture.LayoutSizer;
import com.cloud.calendar.global.App;

/**
 * The drawing area the skins are laid out in (690x1150 on the reference screens), computed from
 * the screen size, screen type and orientation.
 */
public class EngineHolder {
	private static PointF2 engine = null;

	/**
	 * Created on first use when nobody called createEngine yet.
	 */
	public static PointF2 getEngine() {
		if (engine == null)
			createEngine();

		return engine;
	}

	/**
	 * Recomputes and replaces the cached size on each call, so calling it again picks up a new
	 * screen size or orientation.
	 */
	public static void createEngine() {
		ScreenSize size = App.getScreenSize();
		engine = LayoutSizer.computeSize(App.getScreenType(), App.isPortrait(), size.width, size.height);
	}
}
