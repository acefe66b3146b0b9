package com.cloud.calendar.util.bitmap;

import android.graphics.Bitmap;

import com.android.xylib.bitmap.BitmapResources;
import com.android.xylib.bitmap.BitmapUtils;
import com.android.xylib.style.ElementHolder;
import com.android.xylib.util.AppResources;
import com.cloud.calendar.R;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.global.App;
import com.cloud.calendar.skin.main.SkinPaths;
import com.cloud.calendar.skin.main.SkinSettings;
import com.cloud.calendar.skin.main.yearView.YearPart;

/**
 * Singleton for year-view images. The check in getInstance is not synchronized, unlike
 * WidgetBitmaps.
 */
public class YearBitmaps {

	private static YearBitmaps instance = null;

	private YearBitmaps() {
	}

	public static YearBitmaps getInstance() {
		if (instance == null) {
			instance = new YearBitmaps();
		}
		return instance;
	}

	public Bitmap loadYearDigits(int value, int rotation) {
		// With the default skin, the bare "yb" prefix is passed; otherwise the skin's year path is
		// prepended.
		String prefix = App.isDefaultSkin()? "yb" : SkinPaths.getYearPath() + "yb";
		return BitmapPool.getInstance().getRotatedNumberBitmap(value, prefix, rotation);
	}

	public Bitmap loadYearLayer(YearBitmapType type) {
		Bitmap bitmap = null;
		Bitmap source = null;
		switch (type) {
		case ELogo:
			// With the default skin, the image comes from a packaged drawable; otherwise from a PNG
			// under the skin year path.
			source = App.isDefaultSkin()? AppResources.getResourceBitmap(R.drawable.year_logo) : BitmapResources.loadPng(SkinPaths
					.getYearPath() + "logo");
			final float logoDensity = App.getDensity();
			final ElementHolder yearHolder = App.getYearView().getItem(YearPart.ELogo);
			// A non-zero degree on the logo element selects rotate by that degree; zero selects
			// scale by density alone.
			bitmap = yearHolder.getDegree() != 0 ? BitmapUtils.rotate(source, logoDensity,
					yearHolder
							.getDegree()) : BitmapUtils.scale(source, logoDensity);
			// The source is recycled after the derived bitmap has been made from it.
			source.recycle();
			break;
		case EFg:
			source = App.isDefaultSkin() ? AppResources.getResourceBitmap(R.drawable.year_fg) : BitmapResources.loadPng(SkinPaths
					.getYearPath() + "year_fg");
			bitmap = BitmapUtils.resizeTo(source, EngineHolder.getEngine());
			source.recycle();
			break;
		}
		return bitmap;
	}

	public Bitmap loadYearCell(int month, int rotation) {
		// month is zero-based, so 0 gives "yc1".
		final String id = "yc" + (month + 1);
		Bitmap source = null;
		SkinSettings settings = App.getSkinSettings();
		if(App.isDefaultSkin()) {
			source = AppResources.getResourceBitmap(BitmapResources.getDrawableId(id));
		} else {
			source = BitmapResources.loadPng(SkinPaths.getYearPath() + id);
		}
		// Year cells scale by the skin settings' scale, while loadMonthCell uses App.getDensity().
		final float density = settings.getScale();
		Bitmap result = null;
		// A rotation of 0 means plain scaling; any other value goes to rotate.
		if(rotation != 0) {
			result = BitmapUtils.rotate(source, density, rotation);
		} else {
			result = BitmapUtils.scale(source, density);
		}
		source.recycle();
		return result;
	}

	public Bitmap loadMonthCell(int day, int rotation) {
		// day is zero-based, so 0 gives "mc1".
		final String id = "mc" + (day + 1);
		Bitmap source = null;
		if(App.isDefaultSkin()) {
			source = AppResources.getResourceBitmap(BitmapResources.getDrawableId(id));
		} else {
			source = BitmapResources.loadPng(SkinPaths.getYearPath() + id);
		}
		final float density = App.getDensity();
		Bitmap result = null;
		if(rotation != 0) {
			result = BitmapUtils.rotate(source, density, rotation);
		} else {
			result = BitmapUtils.scale(source, density);
		}
		source.recycle();
		return result;
	}
}
