/*
 * Holds a 700 by 840 canvas size and twelve named integer points as static final fields; the
 * canvas size is given in floats.
 */
package com.cloud.calendar.skin.layout;

import android.graphics.Point;

import com.android.xylib.geometry.PointF2;

/**
 * 主界面控制面板布局
 */
public class PanelLayout {
	public static final PointF2 canvasSize = new PointF2(700.0f, 840.0f);

	/**
	 * The first two points sit lower than the ten that follow, whose y values range from 50 to
	 * 235.
	 */
	public static final Point firstPoint = new Point(459, 318);
	public static final Point secondPoint = new Point(463, 396);

	public static final Point thirdPoint = new Point(394, 50);
	public static final Point fourthPoint = new Point(475, 50);
	public static final Point fifthPoint = new Point(573, 92);
	public static final Point sixthPoint = new Point(472, 160);
	public static final Point seventhPoint = new Point(560, 160);
	public static final Point eighthPoint = new Point(833, 70);
	public static final Point ninthPoint = new Point(732, 142);
	public static final Point tenthPoint = new Point(837, 142);
	public static final Point eleventhPoint = new Point(766, 80);
	public static final Point twelfthPoint = new Point(415, 235);
}
