/*
 * Maps a pixel width and height to a ScreenType, ignoring orientation, by testing known sizes in
 * order; the first match wins and any other size gives EType_Default.
 */
package com.android.xylib.gesture;

public class ScreenTypeResolver {
	public static ScreenType resolveScreenType(int width,int height) {
		if (matchesSize(width,height,320,480)) {
			// Orientation does not matter here: 480x320 also resolves to EScreen_320x480.
			return ScreenType.EScreen_320x480;
		}else if (matchesSize(width,height,320,240)) {
			return ScreenType.EScreen_240x320;
		}
		else if (matchesSize(width,height,480,800)) {
			return ScreenType.EScreen_480x800;
		}else if (matchesSize(width,height,480,854)) {
			return ScreenType.EScreen_480x854;
		}else if (matchesSize(width,height,400,240)) {
			return ScreenType.EScreen_240x400;
		}else if (matchesSize(width,height,640,960)) {
			return ScreenType.EScreen_640x960;
		}else if (matchesSize(width,height,540,960)) {
			return ScreenType.EScreen_540x960;
		} else if (matchesSize(width, height,  1280,800) ||
				matchesSize(width, height,  1224,800) ||
				matchesSize(width, height,  1280,744) ||
				matchesSize(width, height,  1280,672) ||
				matchesSize(width, height,  1196,720) ||
				matchesSize(width, height,  1280,752) ||
				matchesSize(width, height,  1280,768) ||
				matchesSize(width, height,  1196,768))
		{
			// Eight different sizes share this type; for example 720x1196 matches 1196,720 and
			// resolves here.
			return ScreenType.EScreen_800x1280;
		}
		
		else if (matchesSize(width,height,720,1280)) {
			return ScreenType.EScreen_720x1280;
		}else if (matchesSize(width,height,720,1184)) {
			return ScreenType.EScreen_720x1184;
		} else if (matchesSize(width,height,600,1024)) {
			return ScreenType.EScreen_600x1024;
		}
		else if (matchesSize(width,height,800,1232)) {
			return ScreenType.EScreen_800x1232;
		} else if (matchesSize(width,height,800,1205)) {
			return ScreenType.EScreen_800x1205;
		} else {
			// For example 1080x1920 matches none of the listed sizes and ends here.
			return ScreenType.EType_Default;
		}}
	
	private static boolean matchesSize(int s1,int s2,int t1,int t2)
	{
		// True when the pair matches the target in either order.
		return s1 == t1 && s2 == t2 || s1 == t2 && s2 == t1;
	}
}
