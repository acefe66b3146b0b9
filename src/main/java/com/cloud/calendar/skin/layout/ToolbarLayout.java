/*
 * Holds a fixed 700 by 200 canvas size, nine named points and a (0, 0) origin, all as static final
 * fields.
 */
package com.cloud.calendar.skin.layout;

import android.graphics.Point;

import com.android.xylib.geometry.Point2;

/**
 * 顶部工具栏布局
 */
public class ToolbarLayout {
	public static final Point2 canvasSize = new Point2(700, 200);

	/**
	 * The first five points share y 86, with x rising from 10 to 259. The next four sit higher,
	 * between y 22 and y 31.
	 */
	public static final Point firstPoint = new Point(10, 86);
	public static final Point secondPoint = new Point(80, 86);
	public static final Point thirdPoint = new Point(158, 86);
	public static final Point fourthPoint = new Point(189, 86);
	public static final Point fifthPoint = new Point(259, 86);
	public static final Point sixthPoint = new Point(10, 22);
	public static final Point seventhPoint = new Point(90, 31);
	public static final Point eighthPoint = new Point(115, 31);
	public static final Point ninthPoint = new Point(255, 24);
	public static final Point origin = new Point(0, 0);
}
