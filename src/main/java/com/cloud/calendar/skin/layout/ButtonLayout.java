/*
 * Holds a fixed 700 by 400 canvas size and fifteen named points as static final fields; nothing
 * here computes or changes them.
 */
package com.cloud.calendar.skin.layout;

import android.graphics.Point;

import com.android.xylib.geometry.Point2;

/**
 * 键盘按钮布局
 */
public class ButtonLayout {
	public static final Point2 canvasSize = new Point2(700, 400);

	/**
	 * The first five points share y 48 and the other ten share y 298. Within each row x rises,
	 * from 22 to 535 in the first and from 40 to 505 in the second.
	 */
	public static final Point firstPoint = new Point(22, 48);
	public static final Point secondPoint = new Point(171, 48);
	public static final Point thirdPoint = new Point(315, 48);
	public static final Point fourthPoint = new Point(385, 48);
	public static final Point fifthPoint = new Point(535, 48);
	public static final Point sixthPoint = new Point(40, 298);
	public static final Point seventhPoint = new Point(82, 298);
	public static final Point eighthPoint = new Point(124, 298);
	public static final Point ninthPoint = new Point(166, 298);
	public static final Point tenthPoint = new Point(209, 298);
	public static final Point eleventhPoint = new Point(226, 298);
	public static final Point twelfthPoint = new Point(311, 298);
	public static final Point thirteenthPoint = new Point(328, 298);
	public static final Point fourteenthPoint = new Point(370, 298);
	public static final Point fifteenthPoint = new Point(505, 298);
}
