/*
 * Supplies main screen skin images scaled by App.getDensity(). With the default skin an image is
 * the bundled drawable; otherwise it is the PNG under the skin setting path, and the single-image
 * loaders fall back to the drawable when that PNG is missing. One lazily created instance keeps
 * item images in a cache keyed by SkinItemType, while view and background images are loaded and
 * scaled again on every call. The combined background joins three slices, stacked vertically in
 * portrait or side by side in landscape.
 */
package com.cloud.calendar.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.android.xylib.bitmap.BitmapCache;
import com.android.xylib.bitmap.BitmapResources;
import com.android.xylib.bitmap.BitmapUtils;
import com.cloud.calendar.global.App;
import com.cloud.calendar.skin.main.SkinPaths;

/**
 * 管理主界面上的位图数据
 * 
 */
public class SkinBitmapManager {

	/**
	 * Created on the first getInstance call and kept for the life of the class.
	 */
	private static SkinBitmapManager instance = null;
	/**
	 * Holds the scaled item images keyed by SkinItemType; only getItemBitmap reads and fills it,
	 * and clearCache empties it.
	 */
	private BitmapCache bitmapCache = new BitmapCache();

	private SkinBitmapManager() {

	};

	/**
	 * Loads the named image and returns a new density-scaled bitmap; the three single-slice
	 * background getters use it.
	 */
	private Bitmap loadBitmap(String name){
		Bitmap rawBitmap;
		// With the default skin the bundled drawable is used; otherwise the PNG is read from
		// the skin setting path.
		if (App.isDefaultSkin()) {
			rawBitmap = BitmapResources.loadDrawable(name);
		} else {
			rawBitmap = BitmapResources.loadPng(SkinPaths.getSettingPath() + name);
		}
		// A non-default skin that lacks this file falls back to the bundled drawable of the same
		// name.
		if (rawBitmap == null) {
			rawBitmap = BitmapResources.loadDrawable(name);
		}
		
		//创建一个新的default bitmap，将rawBitmap的数据绘制到其中，再scale
		Bitmap copy = Bitmap.createBitmap(rawBitmap.getWidth(), rawBitmap.getHeight(), BitmapUtils.defaultConfig(rawBitmap));
		Canvas canvas = BitmapUtils.createCanvas(copy);
		canvas.drawBitmap(rawBitmap, 0, 0, null);
		Bitmap scaleBitmap = BitmapUtils.scale(copy,App.getDensity());
		
		//清除两个bitmap数据
		BitmapUtils.recycle(copy);
		BitmapUtils.recycle(rawBitmap);
		
		return scaleBitmap;
	}
	
	public static SkinBitmapManager getInstance() {
		// The first call creates the instance and every later call returns that same object.
		if (instance == null) {
			instance = new SkinBitmapManager();
		}
		return instance;
	}

	/**
	 * 获取主界面上特定View的bitmap
	 */
	public Bitmap getViewBitmap(MainViewItem eView) {
		String name = null;
		switch (eView) {
		case EHome:
			name = "sv_home";
			break;
		case ETabSkinNormal:
			name = "sv_tab_skin_normal";
			break;
		case ETabSkinFocus:
			name = "sv_tab_skin_focus";
			break;
		case ETabSetNormal:
			name = "sv_tab_set_normal";
			break;
		case ETabSetFocus:
			name = "sv_tab_set_focus";
			break;
		case ETabRecommandNormal:
			name = "sv_tab_recommand_normal";
			break;
		case ETabRecommandFocus:
			name = "sv_tab_recommand_focus";
			break;
		case ESplitLine:
			name = "sv_split_line";
			break;
		default:
			break;
		}
		
		// The source and fallback rules match loadBitmap, but the source is scaled directly
		// without an intermediate copy, and the result is never cached.
		Bitmap rawBitmap;
		if (App.isDefaultSkin()) {
			rawBitmap = BitmapResources.loadDrawable(name);
		} else {
			rawBitmap = BitmapResources.loadPng(SkinPaths.getSettingPath() + name);
		}
		if (rawBitmap == null) {
			rawBitmap = BitmapResources.loadDrawable(name);
		}

		Bitmap scaled = BitmapUtils.scale(rawBitmap, App.getDensity());
		rawBitmap.recycle();
		return scaled;
	}

	/**
	 * 获取主界面条目中圖片的bitmap
	 */
	public Bitmap getItemBitmap(SkinItemType viewItem) {
		// A cached hit returns the same Bitmap object to every caller until clearCache runs.
		Bitmap itemBitmap = bitmapCache.get(viewItem);
		if (itemBitmap == null) {
			String name = null;
			switch (viewItem) {
			case ESelect:
				name = "skin_item_select";
				break;
			case EUsing:
				name = "skin_item_using";
				break;
			case EDel:
				name = "skin_item_del";
				break;
			case EBgPreview:
				name = "skin_item_preview_bg";
				break;
			case EBgPackage:
				name = "skin_item_package_bg";
				break;
			case EBgRecLogo:
				name = "recommand_logo_bg";
				break;
			case EInstall:
				name = "skin_item_install";
				break;
			case EDivider:
				name = "skin_list_child_divider";
				break;
			default:
				break;
			}
			Bitmap rawBitmap;
			if (App.isDefaultSkin()) {
				rawBitmap = BitmapResources.loadDrawable(name);
			} else {
				rawBitmap = BitmapResources.loadPng(SkinPaths.getSettingPath() + name);
			}
			if (rawBitmap == null) {
				rawBitmap = BitmapResources.loadDrawable(name);
			}

			itemBitmap = BitmapUtils.scale(rawBitmap, App.getDensity());
			rawBitmap.recycle();
			// Stores the scaled image under its type so later calls skip loading and scaling.
			bitmapCache.put(itemBitmap, viewItem);
		}
		return itemBitmap;
	}
	
	public Bitmap getBackgroundBitmap() {
		Bitmap upBitmap;
		Bitmap midBitmap;
		Bitmap downBitmap;
		if (App.isDefaultSkin()) {
			upBitmap = BitmapResources.loadDrawable("sv_bg_up");
			midBitmap = BitmapResources.loadDrawable("sv_bg_mid");
			downBitmap = BitmapResources.loadDrawable("sv_bg_down");
		}else{
			upBitmap = BitmapResources.loadPng(SkinPaths.getSettingPath() + "sv_bg_up");
			midBitmap = BitmapResources.loadPng(SkinPaths.getSettingPath() + "sv_bg_mid");
			downBitmap = BitmapResources.loadPng(SkinPaths.getSettingPath() + "sv_bg_down");
		}
		Bitmap bitmap;
		// In portrait, width comes from the top slice and the heights add up: slices of 480x100,
		// 480x300 and 480x80 give a 480x480 bitmap, with the middle drawn at y=100 and the bottom
		// at y=400. In landscape, the widths add up and the height comes from the top slice:
		// slices 200, 400 and 200 wide give an 800-wide strip, with the middle at x=200 and the
		// bottom at x=600.
		if (App.isPortrait()) {
			bitmap = Bitmap.createBitmap(upBitmap.getWidth(), upBitmap.getHeight() + downBitmap.getHeight() + midBitmap.getHeight(), BitmapUtils.defaultConfig(upBitmap));
			Canvas canvas = BitmapUtils.createCanvas(bitmap);
			canvas.drawBitmap(upBitmap, 0, 0, null);
			canvas.drawBitmap(midBitmap, 0, upBitmap.getHeight(), null);
			canvas.drawBitmap(downBitmap, 0, upBitmap.getHeight() + midBitmap.getHeight(), null);
		}else{
			bitmap = Bitmap.createBitmap(upBitmap.getWidth()+midBitmap.getWidth()+downBitmap.getWidth(), upBitmap.getHeight(), BitmapUtils.defaultConfig(upBitmap));
			Canvas canvas = BitmapUtils.createCanvas(bitmap);
			canvas.drawBitmap(upBitmap, 0, 0, null);
			canvas.drawBitmap(midBitmap, upBitmap.getWidth(), 0, null);
			canvas.drawBitmap(downBitmap, upBitmap.getWidth() + midBitmap.getWidth(), 0, null);
		}
		
		// The finished composite is scaled once, after which it and all three slices are recycled.
		Bitmap scaled = BitmapUtils.scale(bitmap, App.getDensity());
		
		//清空数据
		BitmapUtils.recycle(bitmap);
		BitmapUtils.recycle(upBitmap);
		BitmapUtils.recycle(midBitmap);
		BitmapUtils.recycle(downBitmap);	
		return scaled;
	}
	
	/**
	 * Each slice getter builds a fresh scaled bitmap through loadBitmap; none of them are cached.
	 */
	public Bitmap getBgUpBitmap(){
		return loadBitmap("sv_bg_up");
	}
	
	public Bitmap getBgDownBitmap(){
		return loadBitmap("sv_bg_down");
	}

	public Bitmap getBgMidBitmap(){
		return loadBitmap("sv_bg_mid");
	}
	
	/**
	 * Afterwards getItemBitmap reloads each image from whichever source App.isDefaultSkin()
	 * selects at that time.
	 */
	public void clearCache() {
		bitmapCache.clear();
	}
}
