/*
 * Holds a fixed 700 by 200 canvas size and nine named points as static final fields, so every
 * reader gets the same coordinates.
 */
package com.cloud.calendar.skin.layout;

import android.graphics.Point;

import com.android.xylib.geometry.Point2;

/**
 * 日期条布局
 */
public class BannerLayout {

	public static final Point2 canvasSize = new Point2(700, 200);

	public static final Point firstPoint = new Point(28, 28);
	public static final Point secondPoint = new Point(118, 28);
	public static final Point thirdPoint = new Point(212, 28);
	public static final Point fourthPoint = new Point(252, 28);
	public static final Point fifthPoint = new Point(342, 28);
	/**
	 * The last four points leave the y 28 row and sit further right and lower than the first five.
	 */
	public static final Point sixthPoint = new Point(491, 76);
	public static final Point seventhPoint = new Point(550, 70);
	public static final Point eighthPoint = new Point(618, 70);
	public static final Point ninthPoint = new Point(491, 120);
}
