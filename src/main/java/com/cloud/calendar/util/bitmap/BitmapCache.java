/*
 * Builds the bitmaps the month view draws: day numbers, day marks, the year label and a set of
 * icons, including a foreground that carries the week-day labels. Each image comes from a bundled
 * drawable when App.isDefaultSkin() is true, and otherwise from a PNG with the same base name
 * under SkinPaths.getMonthPath(). Day images are cached per day state and icons per IconType.
 * getDayBitmap builds its digits through getNumberBitmap, and getIconBitmap fills the foreground
 * through drawWeekRow. Source bitmaps are recycled once a scaled, rotated or drawn copy exists,
 * and callers share one lazily created instance whose caches clear() empties.
 */
package com.cloud.calendar.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.android.xylib.geometry.PointF2;
import com.android.xylib.style.ElementHolder;
import com.cloud.calendar.R;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.main.SkinPaths;
import com.cloud.calendar.skin.main.SkinSettings;
import com.cloud.calendar.skin.main.monthView.RenderConfig;
import com.cloud.calendar.skin.main.monthView.RenderElement;
import com.cloud.xycalendarlib.model.DayState;

public class BitmapCache {

	private static final String TAG = BitmapCache.class.getSimpleName();

	/**
	 * Holds one bitmap per IconType. getIconBitmap reads it only when force is false and writes it
	 * after every build.
	 */
	private com.android.xylib.bitmap.BitmapCache iconCache = new com.android.xylib.bitmap.BitmapCache();

	/**
	 * Three day-image caches, one each for ECurNormal, ECurWeekend and ENotCur, keyed by the day
	 * number minus one. EToday images have no cache here.
	 */
	private com.android.xylib.bitmap.BitmapCache normalDayCache = new com.android.xylib.bitmap.BitmapCache();
	private com.android.xylib.bitmap.BitmapCache weekendDayCache = new com.android.xylib.bitmap.BitmapCache();
	private com.android.xylib.bitmap.BitmapCache outDayCache = new com.android.xylib.bitmap.BitmapCache();

	private static BitmapCache instance = null;

	private BitmapCache() {

	}

	/**
	 * Prefixes the month skin folder, so "wa3" loads SkinPaths.getMonthPath() + "wa3" as a PNG.
	 */
	private Bitmap loadSkinBitmap(String filePath) {
		return com.android.xylib.bitmap.BitmapResources.loadPng(SkinPaths.getMonthPath() + filePath);
	}

	/**
	 * Synchronized so that callers racing on the first call still end up sharing a single
	 * instance.
	 */
	public synchronized static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * Draws one row of seven week-day labels onto the canvas. Each label image is loaded, scaled
	 * by App.getScale(), aligned to the current slot, drawn and recycled at once, so no label
	 * bitmap outlives this call.
	 */
	private void drawWeekRow(Canvas canvas, int row) {
		
		boolean usePng = App.isDefaultSkin();
		
		Matrix matrix = new Matrix();
		String fileName;
		Bitmap bmpItem;
		RenderConfig rdCfg = App.getMonthView();
		float dateGap = rdCfg.getElement(RenderElement.ESizeDateGap).getWidth();
		ElementHolder eleWeek = rdCfg.getElement(RenderElement.EBmpWeek);
		// Row 1 starts at the week element's X. Each later row starts seven date gaps further
		// right, so with a gap of 50, row 2 starts 350 pixels right of X.
		float left = eleWeek.getX() + (row - 1) * 7 * dateGap;
		float top = eleWeek.getY();
		float width = 0;
		float drawLeft = 0;
		
		float scale = App.getScale();

		// With Sunday first, labels "wa0" to "wa6" are drawn in order. With Monday first, "wa1" to
		// "wa6" are drawn, and then "wa0" goes last.
		switch (SettingsPreferences.getInstance().getFirstDayType()) {
		case ESunday:
			for (int i = 0; i < 7; ++i) {
				fileName = "wa" + i;
				if (usePng) {
					bmpItem = com.android.xylib.bitmap.BitmapResources.loadDrawable(fileName);
				} else {
					bmpItem = loadSkinBitmap(fileName);
				}

				width = bmpItem.getWidth() * scale;
				// The slot position is the anchor. For example, a label 40 pixels wide at scale
				// 1.5 is 60 wide, so with left = 100 a CENTER alignment draws from 70 and a RIGHT
				// alignment draws from 40.
				switch (eleWeek.getAlign()) {
				case LEFT:
					drawLeft = left;
					break;
				case CENTER:
					drawLeft = left - width / 2;
					break;
				case RIGHT:
					drawLeft = left - width;
					break;
				}

				// setScale replaces the whole matrix, so the previous label's translation does not
				// pile up. postTranslate runs after the scale, so drawLeft and top stay in canvas
				// pixels.
				matrix.setScale(scale, scale);
				matrix.postTranslate(drawLeft, top);
				canvas.drawBitmap(bmpItem, matrix, null);
				com.android.xylib.bitmap.BitmapUtils.recycle(bmpItem);

				left += dateGap;
			}
			break;
		case EMonday:
			for (int i = 0; i < 6; ++i) {
				fileName = "wa" + (i + 1);
				if (usePng) {
					bmpItem = com.android.xylib.bitmap.BitmapResources.loadDrawable(fileName);
				} else {
					bmpItem = loadSkinBitmap(fileName);
				}
				width = bmpItem.getWidth() * scale;
				switch (eleWeek.getAlign()) {
				case LEFT:
					drawLeft = left;
					break;
				case CENTER:
					drawLeft = left - width / 2;
					break;
				case RIGHT:
					drawLeft = left - width;
					break;
				}

				matrix.setScale(scale, scale);
				matrix.postTranslate(drawLeft, top);
				canvas.drawBitmap(bmpItem, matrix, null);
				com.android.xylib.bitmap.BitmapUtils.recycle(bmpItem);
				left += dateGap;
			}

			// The loop has advanced left six times, so this Sunday label lands in the seventh
			// slot.
			if (usePng) {
				bmpItem = com.android.xylib.bitmap.BitmapResources.loadDrawable("wa0");
			} else {
				bmpItem = loadSkinBitmap("wa0");
			}
			width = bmpItem.getWidth() * scale;
			switch (eleWeek.getAlign()) {
			case LEFT:
				drawLeft = left;
				break;
			case CENTER:
				drawLeft = left - width / 2;
				break;
			case RIGHT:
				drawLeft = left - width;
				break;
			}

			matrix.setScale(scale, scale);
			matrix.postTranslate(drawLeft, top);
			canvas.drawBitmap(bmpItem, matrix, null);
			com.android.xylib.bitmap.BitmapUtils.recycle(bmpItem);
			break;
		}
	}

	/**
	 * Delegates to BitmapPool with base name "ya", prefixed by the skin month path when a custom
	 * skin is active. Building and rotating the year digits happen there.
	 */
	public Bitmap getYearLabel(int year, int rotation) {
		String path;
		if (App.isDefaultSkin()) {
			path = "ya";
		} else {
			path = SkinPaths.getMonthPath() + "ya";
		}
		return BitmapPool.getInstance().getRotatedNumberBitmap(year, path, rotation);
	}

	/**
	 * 获取标记图片
	 * */
	public Bitmap getMarkBitmap(int index, DayMarkType markType, int rotation) {
		String filePath = null;
		// The index is shifted by one before it is used, so an index of 0 loads the file with
		// suffix 1 ("ma1" or "mb1").
		index++;
		Bitmap bImg;

		SkinSettings skin = App.getSkinSettings();
		switch (markType) {
		case ENumber:
			filePath = "ma";
			break;
		case EDesp:
			filePath = "mb";
			break;
		}
		if (App.isDefaultSkin()) {
			bImg = com.android.xylib.bitmap.BitmapResources.loadDrawable(filePath + index);
		} else {
			bImg = com.android.xylib.bitmap.BitmapResources.loadPng(SkinPaths.getMonthPath()
					+ filePath + index);
		}

		// Uses the skin's own scale instead of App.getScale(), which the other builders in this
		// class use.
		float scale = skin.getScale();

		// The image is only rotated when it is also scaled; at scale 1.0 rotation is ignored.
		if (Float.compare(scale, 1.0f) != 0) {
			Bitmap bResizeMark = com.android.xylib.bitmap.BitmapUtils.rotate(bImg, scale, rotation);
			com.android.xylib.bitmap.BitmapUtils.recycle(bImg);
			bImg = bResizeMark;
		}
		return bImg;
	}

	// 获取日期图片
	public Bitmap getDayBitmap(int index, DayState dayState, int rotation) {
		Bitmap bDay = null;
		String strPath = "";
		// The cache key is the day number minus one. Adding one back later restores the number, so
		// day 15 is stored under 14 and built from "1" and "5".
		index--;

		// EToday does no lookup, so bDay stays null and today's image is rebuilt on every call and
		// never stored.
		switch (dayState) {
		case ECurNormal:
			bDay = normalDayCache.get(Integer.valueOf(index));
			strPath += "da";
			break;
		case ECurWeekend:
			bDay = weekendDayCache.get(Integer.valueOf(index));
			strPath += "db";
			break;
		case ENotCur:
			bDay = outDayCache.get(Integer.valueOf(index));
			strPath += "dc";
			break;
		case EToday:
			strPath += "dt";
			break;
		}

		// The cached image was built with the rotation of the first call, so a later call with a
		// different rotation for the same day and state gets the old rotation back.
		if (bDay == null) {
			Bitmap bGrayDay;
			if (App.isDefaultSkin()) {
				bGrayDay = getNumberBitmap(index + 1, strPath);
			} else {
				bGrayDay = getNumberBitmap(index + 1, SkinPaths.getMonthPath() + strPath);
			}

			float scale = App.getScale();

			// A rotation of 0 means the digits are only scaled, not rotated.
			if (rotation != 0) {
				bDay = com.android.xylib.bitmap.BitmapUtils.rotate(bGrayDay, scale, rotation);
			} else {
				bDay = com.android.xylib.bitmap.BitmapUtils.scale(bGrayDay, scale);
			}

			// The unscaled digit image is no longer needed once the scaled or rotated copy exists.
			com.android.xylib.bitmap.BitmapUtils.recycle(bGrayDay);

			switch (dayState) {
			case ECurNormal:
				normalDayCache.put(bDay,Integer.valueOf(index));
				break;
			case ECurWeekend:
				weekendDayCache.put(bDay,Integer.valueOf(index));
				break;
			case ENotCur:
				outDayCache.put(bDay,Integer.valueOf(index));

				break;
			}
		}

		return bDay;
	}

	/**
	 * Numbers above 9 are built by joining two single-digit images side by side, e.g. 23 joins
	 * strPath+"2" and strPath+"3". The width is the sum of both digit widths plus the digit gap,
	 * and the height is that of the first digit.
	 */
	public Bitmap getNumberBitmap(int index, String strPath) {
		Bitmap bImg;
		if (index > 9) {
			Bitmap bImgFirst, bImgSecond;
			if (App.isDefaultSkin()) {
				bImgFirst = com.android.xylib.util.AppResources.getResourceBitmap(
						com.android.xylib.bitmap.BitmapResources.getDrawableId(strPath + (index / 10)));
				bImgSecond = com.android.xylib.util.AppResources.getResourceBitmap(com.android.xylib.bitmap.BitmapResources.getDrawableId(strPath
						+ (index % 10)));
			} else {
				bImgFirst = com.android.xylib.bitmap.BitmapResources.loadPng(strPath + (index / 10));
				bImgSecond = com.android.xylib.bitmap.BitmapResources.loadPng(strPath + (index % 10));
			}

			// For example, digit widths of 20 and 22 with a date offset of 4 give a 46-pixel-wide
			// bitmap.
			bImg = Bitmap.createBitmap(bImgFirst.getWidth()
					+ bImgSecond.getWidth() + App.getMonthView().getDateOffset(), bImgFirst.getHeight(),
					Config.ARGB_8888);
			Canvas canvas = com.android.xylib.bitmap.BitmapUtils.createCanvas(bImg);

			canvas.drawBitmap(bImgFirst, 0, 0, null);

			// The second digit is shifted right by the digit gap, which the canvas width includes.
			canvas.drawBitmap(bImgSecond, bImgFirst.getWidth()
					+ App.getMonthView().getDateOffset(), 0, null);
			com.android.xylib.bitmap.BitmapUtils.recycle(bImgFirst);
			com.android.xylib.bitmap.BitmapUtils.recycle(bImgSecond);
		} else {
			if (App.isDefaultSkin()) {
				bImg = com.android.xylib.bitmap.BitmapResources.loadDrawable(strPath + index);
			} else {
				bImg = com.android.xylib.bitmap.BitmapResources.loadPng(strPath + index);
			}
		}
		return bImg;
	}

	/**
	 * Returns the cached icon unless force is set. Otherwise it builds the icon from the skin
	 * source, scales it by App.getScale() and stores it, replacing any earlier entry.
	 */
	public Bitmap getIconBitmap(IconType type, boolean force) {
		// 如果该位图已经创建了
		Bitmap bImg = null;

		if (!force) {
			bImg = iconCache.get(type);
			if (bImg != null) {
				return bImg;
			}
		}

		switch (type) {
		case ESettingNew:
			if (App.isDefaultSkin()) {
				bImg = com.android.xylib.bitmap.BitmapResources.loadDrawable("mv_setting_new");
			} else {
				bImg = com.android.xylib.bitmap.BitmapResources.loadPng(SkinPaths.getMonthPath() + "mv_setting_new");
			}
			// The scaled copy is made only when the scale differs from exactly 1.0. At 1.0 the
			// loaded bitmap is kept as it is.
			float zoomScale = App.getScale();
			if (Float.compare(zoomScale, 1.0f) != 0) {
				// 缩放
				Bitmap scaled = com.android.xylib.bitmap.BitmapUtils.scale(bImg, zoomScale);
				com.android.xylib.bitmap.BitmapUtils.recycle(bImg);
				bImg = scaled;
			}
			break;
		case ESetting:
			if (App.isDefaultSkin()) {
				bImg = com.android.xylib.util.AppResources
						.getResourceBitmap(R.drawable.mv_setting);
			} else {
				bImg = com.android.xylib.bitmap.BitmapResources.loadPng(SkinPaths.getMonthPath()
						+ "mv_setting");
			}
			zoomScale = App.getScale();
			if (Float.compare(zoomScale, 1.0f) != 0) {
				// 缩放
				Bitmap scaled = com.android.xylib.bitmap.BitmapUtils.scale(bImg, zoomScale);
				com.android.xylib.bitmap.BitmapUtils.recycle(bImg);
				bImg = scaled;
			}
			break;
		case ERest:
			// 缩放休息图标
			Bitmap bRest = com.android.xylib.util.AppResources
					.getResourceBitmap(R.drawable.rest);

			if (App.isDefaultSkin()) {
				bRest = com.android.xylib.util.AppResources
						.getResourceBitmap(R.drawable.rest);
			} else {
				bRest = com.android.xylib.bitmap.BitmapResources.loadPng(SkinPaths.getMonthPath()
						+ "rest");
			}

			// Unlike ESetting, ESettingNew and EToday, the rest and overtime icons are scaled even
			// at a scale of 1.0.
			bImg = com.android.xylib.bitmap.BitmapUtils.scale(bRest, App.getScale());

			com.android.xylib.bitmap.BitmapUtils.recycle(bRest);
			break;
		case EWork:
			Bitmap bOverTime;

			if (App.isDefaultSkin()) {
				bOverTime = com.android.xylib.util.AppResources
						.getResourceBitmap(R.drawable.overtime);
			} else {
				bOverTime = com.android.xylib.bitmap.BitmapResources.loadPng(SkinPaths.getMonthPath()
						+ "overtime");
			}

			bImg = com.android.xylib.bitmap.BitmapUtils.scale(bOverTime, App.getScale());
			com.android.xylib.bitmap.BitmapUtils.recycle(bOverTime);
			break;
		case EFg:
			// 缩放星期图片
			PointF2 engineSize = EngineHolder.getEngine();
			RenderConfig monthConfig = App.getMonthView();
			boolean bSkinOnlyPng = App.isDefaultSkin();
			float scale = App.getScale();

			Bitmap bkg;

			// When the month config shows a foreground, the "month_fg" image is scaled and used as
			// the canvas. Otherwise a blank ARGB bitmap is made at the engine size, with its float
			// size cut to int.
			if (monthConfig.isShowFg()) {
				if (bSkinOnlyPng) {
					bkg = com.android.xylib.util.AppResources.getResourceBitmap(com.android.xylib.bitmap.BitmapResources
							.getDrawableId("month_fg"));
				} else {
					bkg = com.android.xylib.bitmap.BitmapResources.loadPng(SkinPaths.getMonthPath()
							+ "month_fg");
				}
				bImg = com.android.xylib.bitmap.BitmapUtils.scale(bkg, scale);
				com.android.xylib.bitmap.BitmapUtils.recycle(bkg);
			} else {
				bImg = Bitmap.createBitmap((int) engineSize.x, (int) engineSize.y,
						Config.ARGB_8888);
			}

			Canvas canvas = com.android.xylib.bitmap.BitmapUtils.createCanvas(bImg);
			// The week labels are drawn into the foreground, so the cached EFg image keeps the
			// first-day setting it was built with until a forced rebuild.
			drawWeekRow(canvas, 1);

			// Layout mode 2 adds a second label row, offset seven date gaps to the right.
			if (monthConfig.getLayoutMode() == 2) {
				drawWeekRow(canvas, 2);
			}
			break;
		case EToday:
			if (App.isDefaultSkin()) {
				bImg = com.android.xylib.util.AppResources
						.getResourceBitmap(R.drawable.today);
			} else {
				bImg = com.android.xylib.bitmap.BitmapResources.loadPng(SkinPaths.getMonthPath()
						+ "today");
			}

			zoomScale = App.getScale();

			if (Float.compare(zoomScale, 1.0f) != 0) {
				// 缩放
				Bitmap scaled = com.android.xylib.bitmap.BitmapUtils.scale(bImg, zoomScale);
				com.android.xylib.bitmap.BitmapUtils.recycle(bImg);
				bImg = scaled;
			}
			break;
		// EEnd and any other value leave bImg null.
		default:
			break;
		}

		// The old bitmap is recycled only on a forced rebuild, and only after its replacement is
		// already built.
		if (force && iconCache.contains(type)) {
			iconCache.get(type).recycle();
		}

		iconCache.put(bImg,type);
		return bImg;
	}

	/**
	 * Empties all four caches. The singleton itself is kept, so later calls simply rebuild images
	 * on demand.
	 */
	public void clear() {
		iconCache.clear();
		normalDayCache.clear();
		outDayCache.clear();
		weekendDayCache.clear();
	}
}
