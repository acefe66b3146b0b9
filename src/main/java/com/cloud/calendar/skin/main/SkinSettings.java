/*
 * Holds the active skin's header text and page-transition choices, which SkinParser sets while
 * parsing. It also lazily creates configuration objects for the year, day, month, about and clock
 * views. The constructor sets defaults and derives a scale factor from the engine width and the
 * orientation saved in preferences.
 */
package com.cloud.calendar.skin.main;

import com.android.xylib.geometry.PointF2;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.data.DisplayMode;
import com.cloud.calendar.data.TransitionType;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.main.about.AboutLayout;
import com.cloud.calendar.skin.main.clock.ClockSkin;
import com.cloud.calendar.skin.main.dayView.DayViewSettings;
import com.cloud.calendar.skin.main.monthView.RenderConfig;
import com.cloud.calendar.skin.main.yearView.YearSettings;
import com.cloud.xycalendarlib.types.StackEffect;
import com.cloud.xycalendarlib.types.SwipeEffect;

public class SkinSettings {
	// 换肤后更新的正式变量
	private DisplayMode bgMode;
	private TransitionType bgAnimType;
	private StackEffect scrollAnimType;
	private SwipeEffect switchYearAnimType;
	private String skinName;
	private String author;
	private String description;
	private String skinVersion;

	private YearSettings yearViewConfig;
	private DayViewSettings dayViewConfig;
	private RenderConfig monthViewConfig;
	private AboutLayout summaryConfig;
	private ClockSkin clockConfig;

	/**
	 * Engine width over a reference width of 690 in portrait or 1150 in landscape; e.g. engine.x
	 * 1380 in portrait gives 2.0. Computed once, so it does not follow later orientation changes.
	 */
	private float scale;

	public SkinSettings() {
		this.bgMode = DisplayMode.ESingle;
		this.bgAnimType = TransitionType.EMove;
		this.scrollAnimType = StackEffect.EGradient;
		this.switchYearAnimType = SwipeEffect.EStack;
		// Empty strings, not null, until a parse sets the header values.
		this.skinName = "";
		this.author = "";
		this.description = "";
		this.skinVersion = "";

		final PointF2 engine = EngineHolder.getEngine();
		// Orientation comes from saved preferences, not from the current screen.
		final boolean isPortraitMode = SettingsPreferences.getInstance().isPortrait();

		// 屏幕缩放比例
		if (isPortraitMode) {
			scale = engine.x / 690.f;
		} else {
			scale = engine.x / 1150.f;
		}
	}

	public StackEffect getScrollAnimType() {
		return this.scrollAnimType;
	}

	public void setBgAnimType(TransitionType bgAnimType) {
		this.bgAnimType = bgAnimType;
	}

	public void setBgMode(DisplayMode bgMode) {
		this.bgMode = bgMode;
	}

	public void setScrollAnimType(StackEffect type) {
		this.scrollAnimType = type;
	}

	public void setSwitchYearAnimType(SwipeEffect switchYearAnimType) {
		this.switchYearAnimType = switchYearAnimType;
	}

	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}

	public SwipeEffect getSwitchYearAnimType() {
		return switchYearAnimType;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public DisplayMode getBgMode() {
		return bgMode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public TransitionType getBgAnimType() {
		return bgAnimType;
	}

	public void setSkinVersion(String skinVersion) {
		this.skinVersion = skinVersion;
	}

	public float getScale() {
		return scale;
	}

	/**
	 * Each config getter creates its object on first call and returns that same instance on every
	 * later call.
	 */
	public YearSettings getYearViewConfig() {
		if (yearViewConfig == null) {
			yearViewConfig = new YearSettings();
		}
		return yearViewConfig;
	}

	public DayViewSettings getDayViewConfig() {
		if (dayViewConfig == null) {
			dayViewConfig = new DayViewSettings();
		}

		return dayViewConfig;
	}

	public RenderConfig getMonthViewConfig() {
		if (monthViewConfig == null) {
			monthViewConfig = new RenderConfig();
		}
		return monthViewConfig;
	}

	public AboutLayout getSummaryConfig() {
		if (summaryConfig == null) {
			// The about layout takes this instance's scale when it is first created.
			summaryConfig = new AboutLayout(scale);
		}
		return summaryConfig;
	}

	public ClockSkin getClockConfig() {
		if (clockConfig == null) {
			clockConfig = new ClockSkin();
		}
		return clockConfig;
	}
}
