/*
 * Holds a 700 by 840 float canvas size and five points. The first three are final, while
 * startPoint and endPoint are plain static fields that any code can reassign.
 */
package com.cloud.calendar.skin.layout;

import android.graphics.Point;

import com.android.xylib.geometry.PointF2;

/**
 * 屏幕布局
 */
public class ScreenLayout {
	
	    public static final PointF2 canvasSize = new PointF2(700.0f, 840.0f);
	    
	    public static final Point firstPoint = new Point(157, 25);
	    public static final Point secondPoint = new Point(142, 88);
	    public static final Point thirdPoint = new Point(177, 175);
	    /**
	     * startPoint and endPoint share x 70 and span y 100 to 650, a vertical run of 550.
	     */
	    public static  Point startPoint = new Point(70, 100);
	    
	    public static  Point endPoint = new Point(70, 650);
	    

}
