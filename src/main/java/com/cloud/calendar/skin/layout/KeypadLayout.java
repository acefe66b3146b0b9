/*
 * Holds a fixed 700 by 400 canvas size and nine named points as static final fields.
 */
package com.cloud.calendar.skin.layout;

import android.graphics.Point;

import com.android.xylib.geometry.Point2;

/**
 * 键盘布局
 */
public class KeypadLayout {
	public static final Point2 canvasSize = new Point2(700, 400);

	/**
	 * The first five points share y 81 and the next three share y 278. The ninth, at (24, 32),
	 * lies left of and above all the others.
	 */
	public static final Point firstPoint = new Point(343, 81);
	public static final Point secondPoint = new Point(413, 81);
	public static final Point thirdPoint = new Point(484, 81);
	public static final Point fourthPoint = new Point(515, 81);
	public static final Point fifthPoint = new Point(585, 81);
	public static final Point sixthPoint = new Point(392, 278);
	public static final Point seventhPoint = new Point(530, 278);
	public static final Point eighthPoint = new Point(568, 278);
	public static final Point ninthPoint = new Point(24, 32);
}
