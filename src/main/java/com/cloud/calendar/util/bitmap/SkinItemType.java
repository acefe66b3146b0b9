/*
 * Keys for the item images that SkinBitmapManager maps to resource names and caches.
 */
package com.cloud.calendar.util.bitmap;

/**
 * 主界面条目的中的图片id意义
 * 
 */
public enum SkinItemType {
	EUnKnow,
	ESelect, EUsing, EDel, EBgPreview,EBgPackage,EBgRecLogo,EInstall,EDivider,EEnd
};
