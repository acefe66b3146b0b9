/*
 * Holds three parallel lists of PointF2 pairs, default, large and compact, and the constructor
 * fills each one with 15 entries. At every index the three lists share the same first value and
 * differ only in the second, so a single index selects a matching row in each list.
 */
package com.android.xylib.sizes;

import com.android.xylib.geometry.PointF2;

import java.util.ArrayList;

public abstract class SizeTable {

	/**
	 * These lists are raw, public and mutable, and their elements are PointF2 although no element
	 * type is declared, so readers must cast.
	 */
	public ArrayList defaultSizes = new ArrayList();
	public ArrayList largeSizes;
	public ArrayList compactSizes;

	public SizeTable() {
		// Index 0 is (1, 1) in all three lists, and this list repeats (700, 400) at indexes 1, 10
		// and 11.
		defaultSizes.add(new PointF2(1f, 1f));
		defaultSizes.add(new PointF2(700, 400));
		defaultSizes.add(new PointF2(240, 125));
		defaultSizes.add(new PointF2(240, 160));
		defaultSizes.add(new PointF2(320, 194));
		defaultSizes.add(new PointF2(480, 321));
		defaultSizes.add(new PointF2(480, 342));
		defaultSizes.add(new PointF2(540, 337));
		defaultSizes.add(new PointF2(600, 320));
		defaultSizes.add(new PointF2(640, 350));
		defaultSizes.add(new PointF2(700, 400));
		defaultSizes.add(new PointF2(700, 400));
		defaultSizes.add(new PointF2(800, 420));
		defaultSizes.add(new PointF2(800, 400));
		defaultSizes.add(new PointF2(800, 420));		
			
		largeSizes = new ArrayList();		
		largeSizes.add(new PointF2(1f, 1f));
		// Second values here are about twice the default ones at the same index, for example 125
		// to 250 and 194 to 388.
		largeSizes.add(new PointF2(700, 840));
		largeSizes.add(new PointF2(240, 250));
		largeSizes.add(new PointF2(240, 320));
		largeSizes.add(new PointF2(320, 388));
		largeSizes.add(new PointF2(480, 620));
		largeSizes.add(new PointF2(480, 684));
		largeSizes.add(new PointF2(540, 674));
		largeSizes.add(new PointF2(600, 640));
		largeSizes.add(new PointF2(640, 700));
		largeSizes.add(new PointF2(700, 800));
		largeSizes.add(new PointF2(700, 840));
		largeSizes.add(new PointF2(800, 840));
		largeSizes.add(new PointF2(800, 840));
		largeSizes.add(new PointF2(800, 840));	

		compactSizes = new ArrayList();
		compactSizes.add(new PointF2(1f, 1f));
		// Second values here are roughly half the defaults at the same index, for example 125 to
		// 60 and 194 to 98.
		compactSizes.add(new PointF2(700, 200));
		compactSizes.add(new PointF2(240, 60));
		compactSizes.add(new PointF2(240, 75));
		compactSizes.add(new PointF2(320, 98));
		compactSizes.add(new PointF2(480, 150));
		compactSizes.add(new PointF2(480, 150));
		compactSizes.add(new PointF2(540, 150));
		compactSizes.add(new PointF2(600, 150));
		compactSizes.add(new PointF2(640, 170));
		compactSizes.add(new PointF2(700, 200));
		compactSizes.add(new PointF2(700, 200));
		compactSizes.add(new PointF2(800, 192));
		compactSizes.add(new PointF2(800, 188));
		compactSizes.add(new PointF2(800, 200));		
	}
}
