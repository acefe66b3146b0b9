/*
 * Names the main screen images; SkinBitmapManager.getViewBitmap maps each one to a resource name.
 */
package com.cloud.calendar.util.bitmap;

/**
 * 主界面视图中位图图片id意义
 * 
 */
public enum MainViewItem {
	EHome, 
	ETabSkinNormal, 
	ETabSkinFocus, 
	ETabSetNormal, 
	ETabSetFocus, 
	ETabRecommandNormal, 
	ETabRecommandFocus, 
	ESplitLine
};
