/*
 * Picks a layout size for a screen type and orientation, using fixed sizes for known types and
 * scaling the 690x1150 portrait size (1150x690 landscape) for any other screen.
 */
package com.android.xylib.gesture;

import com.android.xylib.geometry.PointF2;

public class LayoutSizer {
	public static PointF2  computeSize(ScreenType scrType,boolean isPort,int screenWidth,int screenHeight) {
		PointF2 size = new PointF2();
		// Portrait has no case for EScreen_240x320 or EScreen_240x400, so those use the scaled
		// default.
		if (isPort) {
			switch(scrType) {
			case EScreen_320x480:
				size.x = 270;
				size.y = 450;
				break;
			case EScreen_480x800:
			case EScreen_480x854:
				size.x = 450;
				size.y = 750;
				break;
			case EScreen_540x960:
				size.x = 510;
				size.y = 850;
				break;
			case EScreen_600x1024:
			case EScreen_640x960:
				size.x = 558;
				size.y = 930;
				break;
			case EScreen_720x1184:
			case EScreen_720x1280:
			case EScreen_800x1232:
			case EScreen_800x1205:
			case EScreen_800x1280:
				size.x = 690;
				size.y = 1150;
				break;
			default:{
				float scaleX;
				float scaleY;
				// The default branch uses screenWidth and screenHeight, not isPort, to pick which
				// side is compared with 1280 and which with 800.
				if (screenWidth > screenHeight){
					scaleX = screenWidth/1280.0f;
					scaleY = screenHeight/800.0f;
				}
				else{
					scaleX = screenWidth/800.0f;
					scaleY = screenHeight/1280.0f;
				}
				// The smaller of the two ratios is used, so the size fits both sides. Example for
				// 1080x1920: scaleX 1.35, scaleY 1.5, giving 931.5 by 1552.5.
				if (scaleX < scaleY) {
					scaleY = scaleX;
				}
				size.x = 690*scaleY;
				size.y = 1150*scaleY; }
			}
		}else{
			
			switch(scrType) {
			case EScreen_240x320:
				size.x = 320;
				size.y = 240;
				break;
			case EScreen_240x400:
				size.x = 400;
				size.y = 240;
				break;
			case EScreen_320x480:
				size.x = 450;
				size.y = 270;
				break;
			case EScreen_480x800:
			case EScreen_480x854:
				size.x = 750;
				size.y = 450;
				break;
			case EScreen_540x960:
				size.x = 850;
				size.y = 510;
				break;
			case EScreen_600x1024:
			case EScreen_640x960:
				size.x = 930;
				size.y = 558;
				break;
			case EScreen_720x1184:
			case EScreen_720x1280:
			case EScreen_800x1232:
			case EScreen_800x1205:
			case EScreen_800x1280:
				size.x = 1150;
				size.y = 690;
				break;
			// Example for 1920x1080: scaleX 1.5, scaleY 1.35, so the size is 1552.5 by 931.5.
			default:
				float scaleX;
				float scaleY;
				if (screenWidth > screenHeight){
					scaleX = screenWidth/1280.0f;
					scaleY = screenHeight/800.0f;
				}
				else{
					scaleX = screenWidth/800.0f;
					scaleY = screenHeight/1280.0f;
				}
				if (scaleX < scaleY) {
					scaleY = scaleX;
				}
				size.x = 1150*scaleY;
				size.y = 690*scaleY;
				break;
			}
		}
		return size;
	}
}
