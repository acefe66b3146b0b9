/*
 * Builds calendar widget images from drawable resources whose names are a text prefix plus a
 * number, resolved by BitmapResources.getDrawableId and loaded by AppResources.getResourceBitmap.
 * Dates, times and week numbers map to such names, and values above nine are composed from one
 * image per digit on a fresh canvas. The 4x4 and 8x4 backgrounds are resized to a layout canvas,
 * then weekday header images are painted across it in an order set by the first-day preference.
 * Intermediate bitmaps are recycled once drawn. Callers share one lazily created instance, and the
 * object keeps no other changing state.
 */
package com.cloud.calendar.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.android.xylib.bitmap.BitmapResources;
import com.android.xylib.bitmap.BitmapUtils;
import com.android.xylib.util.AppResources;
import com.android.xylib.util.CanvasUtils;
import com.cloud.calendar.R;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.layout.PanelLayout;
import com.cloud.calendar.skin.layout.ScreenLayout;
import com.cloud.calendar.widget.WidgetStyle;
import com.cloud.xycalendarlib.model.DayState;

public class WidgetBitmaps {

	private static WidgetBitmaps instance = null;

	private WidgetBitmaps() {
	}

	/**
	 * Lazily creates the shared instance; synchronized so two threads calling at once cannot each
	 * create one.
	 */
	public synchronized static WidgetBitmaps getInstance() {
		if (instance == null) {
			instance = new WidgetBitmaps();
		}
		return instance;
	}

	private final String dayPrefixNormal = "w_da";
	private final String dayPrefixWeekend = "w_db";
	private final String dayPrefixNotCur = "w_dc";
	/**
	 * Largest value loadDoubleDigitBitmap draws from a single image; anything above it is split
	 * into two digit images.
	 */
	public final int singleDigitMax = 9;
	public final int decimalBase = 10;
	private final int thousandsBase = 1000;
	private final int hundredsBase = 100;

	// Stacks the four digits of the value vertically, one image per digit
	public Bitmap loadTimeBitmap(int time) {
		// Splits the value into decimal digits by integer division, e.g. 2024 gives thousands 2,
		// hundreds 0, remainder 24, tens 2 and unit 4.
		int thousands = time / thousandsBase;
		int hundreds = time / hundredsBase % decimalBase;
		int remainder = time % hundredsBase;
		int tens = remainder / decimalBase;
		int unit = remainder % decimalBase;

		Bitmap thousandsB = AppResources
				.getResourceBitmap(BitmapResources.getDrawableId("w_ya"
						+ thousands));
		Bitmap hundredsB = AppResources
				.getResourceBitmap(BitmapResources.getDrawableId("w_ya"
						+ hundreds));
		Bitmap tensB = AppResources.getResourceBitmap(BitmapResources
				.getDrawableId("w_ya" + tens));
		Bitmap unitB = AppResources.getResourceBitmap(BitmapResources
				.getDrawableId("w_ya" + unit));

		// The result is as tall as the four digit images stacked.
		int height = thousandsB.getHeight() + hundredsB.getHeight()
				+ tensB.getHeight() + unitB.getHeight();
		// Width comes from the first digit, counted from the thousands, that is not 1, and falls
		// back to the unit image. For 1123 the thousands and hundreds are 1, so the tens image
		// sets the width. For 2024 the thousands image does.
		int width = thousands == 1 ? (hundreds == 1 ? (tens == 1 ? unitB
				.getWidth() : tensB.getWidth()) : hundredsB.getWidth())
				: thousandsB.getWidth();

		// The bitmap config is taken from the tens image.
		Bitmap result = Bitmap.createBitmap(width, height,
				BitmapUtils.defaultConfig(tensB));
		Canvas canvas = BitmapUtils.createCanvas(result);

		// Drawing starts at half the thousands image height; after each draw, y advances by that
		// image's full height. Every digit gets the same horizontal position, width / 2, at scale
		// 1.
		int y = 0;
		y += thousandsB.getHeight() / 2;
		CanvasUtils.drawBitmapScaled(canvas, thousandsB, width / 2, y, null,
				1.0f, 1.0f);
		y += thousandsB.getHeight();

		CanvasUtils.drawBitmapScaled(canvas, hundredsB, width / 2, y, null,
				1.0f, 1.0f);
		y += hundredsB.getHeight();

		CanvasUtils.drawBitmapScaled(canvas, tensB, width / 2, y, null, 1.0f,
				1.0f);
		y += tensB.getHeight();

		CanvasUtils.drawBitmapScaled(canvas, unitB, width / 2, y, null, 1.0f,
				1.0f);
		return result;
	}

	public Bitmap loadMonthBitmap(int month, DayMarkType type) {
		// Month is zero-based: month 0 selects resource number 1, e.g. "w_ma1" for ENumber.
		final int value = month + 1;
		String prefix = null;
		switch (type) {
		case ENumber:
			prefix = "w_ma";
			break;
		case EDesp:
			prefix = "w_mb";
			break;
		}
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId(prefix
				+ value));
	}

	/**
	 * Maps the day's state to one of three digit-image prefixes. The digits are then drawn by
	 * loadDoubleDigitBitmap, so day 25 in the current month on a weekend uses the "w_db" images
	 * for 2 and 5.
	 */
	public Bitmap loadDayBitmap(int day, DayState type) {
		String prefix = null;
		switch (type) {
		case ECurNormal:
			prefix = dayPrefixNormal;
			break;
		case ECurWeekend:
			prefix = dayPrefixWeekend;
			break;
		case ENotCur:
			prefix = dayPrefixNotCur;
			break;
		}
		return this.loadDoubleDigitBitmap(day, prefix);
	}

	/**
	 * Appends the whole number to the prefix without splitting it, so id 12 loads the single
	 * resource named prefix + "12".
	 */
	public Bitmap loadPrefixedBitmap(int id, String prefix) {
		final String name = prefix + id;
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId(name));
	}

	/**
	 * Returns null if the type matches no case. Only the two 4x4 types build a new composed
	 * bitmap; the other types return the loaded resource as is.
	 */
	public Bitmap loadBackground(WidgetBgType type) {
		Bitmap result = null;
		switch (type) {
		case EToday:
			result = AppResources.getResourceBitmap(R.drawable.w_today);
			break;
		case EBg_4x2:
			result = AppResources.getResourceBitmap(R.drawable.widget_bg_4x2);
			break;
		case EBg_4x4_Crystal:
		case EBg_4x4_Black:
			Bitmap source = null;
			if (type == WidgetBgType.EBg_4x4_Crystal) {
				source = AppResources.getResourceBitmap(R.drawable.widget_bg_4x4);
			} else {
				source = AppResources.getResourceBitmap(R.drawable.widget_bg_4x4_black);
			}
			// The source is resized to ScreenLayout.canvasSize and recycled after the resize has
			// produced the result, which is then painted on.
			result = BitmapUtils.resize(source, ScreenLayout.canvasSize.x,
					ScreenLayout.canvasSize.y);

			Canvas canvas = BitmapUtils.createCanvas(result);
			source.recycle();

			int firstWeekDayX = ScreenLayout.firstPoint.x, firstWeekDayY = ScreenLayout.firstPoint.y;
			// When weeks start on Monday, headers 1 through 6 are drawn first and header 0 last;
			// when they start on Sunday, headers 0 through 6 are drawn in order. Each header is
			// placed 80 pixels right of the previous one, starting at ScreenLayout.firstPoint.
			// Each header image is recycled as soon as it is drawn.
			switch (SettingsPreferences.getInstance().getFirstDayType()) {
			case EMonday:
				for (int i = 0; i < 6; i++) {
					source = AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_wa"
							+ (i + 1)));
					canvas.drawBitmap(source, firstWeekDayX, firstWeekDayY, null);
					source.recycle();
					firstWeekDayX += 80;
				}
				source = AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_wa"
						+ 0));
				canvas.drawBitmap(source, firstWeekDayX, firstWeekDayY, null);
				source.recycle();
				break;
			case ESunday:
				for (int i = 0; i < 7; i++) {
					source = AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_wa"
							+ i));
					canvas.drawBitmap(source, firstWeekDayX, firstWeekDayY, null);
					source.recycle();
					firstWeekDayX += 80;
				}
				break;
			}
			break;
		case ERest:
			result = AppResources.getResourceBitmap(R.drawable.rest);
			break;
		case EWork:
			result = AppResources.getResourceBitmap(R.drawable.overtime);
			break;
		}
		return result;
	}

	/**
	 * Only the two God styles set a source; any other style leaves source null and reaches resize
	 * and recycle with it.
	 */
	public Bitmap loadStyle8x4Background(WidgetStyle style) {
		Bitmap source = null;
		if (style == WidgetStyle.EStyle_8x4_GodLeft) {
			source = AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_8x4bg_god_left"));
		} else if (style == WidgetStyle.EStyle_8x4_GodRight) {
			source = AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_8x4bg_god_right"));
		}
		// Sizes the background to PanelLayout.canvasSize, not the ScreenLayout size used by
		// loadBackground.
		Bitmap result = BitmapUtils.resize(source,
				PanelLayout.canvasSize.x, PanelLayout.canvasSize.y);
		Canvas canvas = BitmapUtils.createCanvas(result);
		source.recycle();

		int firstWeekDayX = PanelLayout.firstPoint.x, firstWeekDayY = PanelLayout.firstPoint.y;
		// The right-hand variant starts its header row 700 pixels further left than
		// PanelLayout.firstPoint.
		if (style == WidgetStyle.EStyle_8x4_GodRight) {
			firstWeekDayX -= 700;
		}
		// Same header order as loadBackground but with the "w_8x4w_god" images and a 70 pixel
		// step. For a Monday start, the seventh header (image 0) lands at firstPoint.x + 420.
		switch (SettingsPreferences.getInstance().getFirstDayType()) {
		case EMonday:
			for (int i = 0; i < 6; i++) {
				source = AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_8x4w_god"
						+ (i + 1)));
				canvas.drawBitmap(source, firstWeekDayX, firstWeekDayY, null);
				source.recycle();
				firstWeekDayX += 70;
			}
			source = AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_8x4w_god"
					+ 0));
			canvas.drawBitmap(source, firstWeekDayX, firstWeekDayY, null);
			source.recycle();
			break;
		case ESunday:
			for (int i = 0; i < 7; i++) {
				source = AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_8x4w_god"
						+ i));
				canvas.drawBitmap(source, firstWeekDayX, firstWeekDayY, null);
				source.recycle();
				firstWeekDayX += 70;
			}
			break;
		}
		return result;
	}

	public Bitmap getCartoonWeekBackground() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x2w_cartoon_bg"));
	}

	/**
	 * Adds one to the zero-based month when building the resource name.
	 */
	public Bitmap getCartoonMonth4x2(int month) {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x2m_cartoon"
				+ (month + 1)));
	}

	/**
	 * Draws values above nine as two images side by side, tens then units. The canvas is as wide
	 * as both images and as tall as the first, and uses the first image's config. For 25, prefix +
	 * "2" goes at x 0 and prefix + "5" at x equal to the first image's width; both parts are then
	 * recycled. Values up to nine load the single image prefix + day directly.
	 */
	public Bitmap loadDoubleDigitBitmap(int day, String prefix) {
		Bitmap result = null;
		if (day > singleDigitMax) {
			Bitmap first = AppResources.getResourceBitmap(BitmapResources.getDrawableId(prefix
					+ (day / decimalBase)));
			Bitmap second = AppResources.getResourceBitmap(BitmapResources.getDrawableId(prefix
					+ (day % decimalBase)));
			Bitmap.Config config = BitmapUtils.defaultConfig(first);
			result = Bitmap.createBitmap(first.getWidth()
					+ second.getWidth(), first.getHeight(), config);
			Canvas canvas = BitmapUtils.createCanvas(result);
			canvas.drawBitmap(first, 0, 0, null);
			canvas.drawBitmap(second, first.getWidth(), 0, null);
			BitmapUtils.recycle(first);
			BitmapUtils.recycle(second);
		} else {
			result = AppResources.getResourceBitmap(BitmapResources.getDrawableId(prefix
					+ day));
		}
		return result;
	}

	public Bitmap getCartoonColon() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x2colon_cartoon"));
	}

	public Bitmap getCartoonTime4x2(int val) {
		return this.loadPrefixedBitmap(val, "w_4x2t_cartoon");
	}

	public Bitmap getBlackBackground4x2() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x2bg_black"));
	}

	public Bitmap getCartoonDay4x2(int day) {
		return this.loadDoubleDigitBitmap(day, "w_4x2d_cartoon");
	}

	public Bitmap getBlackColon4x2() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x2colon_black"));
	}

	public Bitmap getCartoonWeek4x2(int iWeek) {
		return this.loadDoubleDigitBitmap(iWeek, "w_4x2w_cartoon");
	}

	public Bitmap getBlackDot4x2() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x2dot_black"));
	}

	/**
	 * The year is appended as given, with no offset or digit splitting.
	 */
	public Bitmap getBlackYear4x2(int year) {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x2y_black"
				+ year));
	}

	public Bitmap getBlueBackground4x1() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x1bg_blue"));
	}

	/**
	 * The month is zero-based, so month 0 loads "w_4x2m_black1".
	 */
	public Bitmap getBlackMonth4x2(int month) {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x2m_black"
				+ (month + 1)));
	}

	public Bitmap getBlueColon4x1() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x1colon_blue"));
	}

	public Bitmap getBlackDay4x2(int day) {
		return this.loadDoubleDigitBitmap(day, "w_4x2d_black");
	}

	public Bitmap getBlackColon4x1() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x1colon_black"));
	}

	public Bitmap getBlackTime4x2(int val) {
		return this.loadPrefixedBitmap(val, "w_4x2t_black");
	}

	public Bitmap getBlackAm4x1() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x1am_black"));
	}

	public Bitmap getBlackWeek4x2(int iWeek) {
		return this.loadDoubleDigitBitmap(iWeek, "w_4x2w_black");
	}

	public Bitmap getBlackPm4x1() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x1pm_black"));
	}

	/**
	 * The month is zero-based, so month 0 loads "w_4x1m_blue1".
	 */
	public Bitmap getBlueMonth4x1(int month) {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x1m_blue"
				+ (month + 1)));
	}

	public Bitmap getBlueDay4x1(int day) {
		return this.loadDoubleDigitBitmap(day, "w_4x1d_blue");
	}

	public Bitmap getGodColon8x4() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_8x4colon_god"));
	}

	public Bitmap getBlueTime4x1(int val) {
		return this.loadPrefixedBitmap(val, "w_4x1t_blue");
	}

	public Bitmap getGodAm8x4() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_8x4am_god"));
	}

	public Bitmap getBlueWeek4x1(int iWeek) {
		return this.loadDoubleDigitBitmap(iWeek, "w_4x1w_blue");
	}

	public Bitmap getGodPm8x4() {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_8x4pm_god"));
	}

	/**
	 * The month is zero-based, so month 0 loads "w_4x1m_black1".
	 */
	public Bitmap getBlackMonth4x1(int month) {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_4x1m_black"
				+ (month + 1)));
	}

	public Bitmap getBlackDay4x1(int day) {
		return this.loadDoubleDigitBitmap(day, "w_4x1d_black");
	}

	public Bitmap getBlackTime4x1(int val) {
		return this.loadPrefixedBitmap(val, "w_4x1t_black");
	}

	public Bitmap getBlackWeek4x1(int iWeek) {
		return this.loadDoubleDigitBitmap(iWeek, "w_4x1w_black");
	}

	public Bitmap getGodTime8x4(int val) {
		return this.loadPrefixedBitmap(val, "w_8x4t_god");
	}

	/**
	 * Uses the "w_8x4da_god" images; getGodDigitDay8x4 composes the same way from the "w_8x4d_god"
	 * images.
	 */
	public Bitmap getGodDay8x4(int day) {
		return this.loadDoubleDigitBitmap(day, "w_8x4da_god");
	}

	/**
	 * The month is zero-based, so month 0 loads "w_8x4m_god1".
	 */
	public Bitmap getGodMonth8x4(int month) {
		return AppResources.getResourceBitmap(BitmapResources.getDrawableId("w_8x4m_god"
				+ (month + 1)));
	}

	public Bitmap getGodDigitDay8x4(int day) {
		return this.loadDoubleDigitBitmap(day, "w_8x4d_god");
	}

	public Bitmap getGodWeek8x4(int iWeek) {
		return this.loadDoubleDigitBitmap(iWeek, "w_8x4w_god");
	}
}
