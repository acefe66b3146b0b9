/*
 * Stores the drawing values of a bitmap as plain fields that setters overwrite and getters return
 * unchanged. There are no range checks, so negative sizes or any degree pass through as given.
 * Shadow and size calls have empty bodies and their getters return constants, which gives a holder
 * of type EBmp fixed defaults for properties a bitmap lacks. The position lives in x and y,
 * inherited from BaseElement.
 */
package com.android.xylib.style;

import android.graphics.Paint;
import android.graphics.Paint.Align;

/**
 * Styled bitmap element. It keeps width, height, offsets, align, degree and position; every
 * other setter is ignored.
 */
public class BitmapElement extends BaseElement {
	/**
	 * Width and height start at 0 until set.
	 */
	private float height;
	private float width;
	private int offsetX;
	private int offsetY;
	/**
	 * Starts as LEFT, the same default as TextElement; setAlign(null) stores null, which getAlign
	 * then returns.
	 */
	private Align align = Paint.Align.LEFT;
	private int degree;
	
	@Override
	public void setUseShadow(boolean useShadow) {
		
	}

	/**
	 * Always false, whatever setUseShadow was given.
	 */
	@Override
	public boolean isUseShadow() {
		return false;
	}

	@Override
	public void setAlign(Align align) {
		this.align = align;
	}

	@Override
	public Align getAlign() {
		return align;
	}

	@Override
	public void setHeight(float height) {
		this.height = height;
	}

	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public void setWidth(float width) {
		this.width = width;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public void setShadowColor(int shadowColor) {
		
	}

	/**
	 * Shadow color, shadow offsets and size always read 0 for bitmaps.
	 */
	@Override
	public int getShadowColor() {
		return 0;
	}

	@Override
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	@Override
	public int getOffsetX() {
		return offsetX;
	}

	@Override
	public void setShadowOffsetX(int shadowOffsetX) {
		
	}

	@Override
	public int getShadowOffsetX() {
		return 0;
	}

	@Override
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	@Override
	public int getOffsetY() {
		return offsetY;
	}

	@Override
	public void setShadowOffsetY(int shadowOffsetY) {
		
	}

	@Override
	public int getShadowOffsetY() {
		return 0;
	}

	@Override
	public void setSize(int size) {
		
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public void setX(int x) {
		// Writes the protected field shared through BaseElement.
		this.x = x;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public void setY(int y) {
		this.y = y;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public void setDegree(int degree) {
		this.degree = degree;
	}

	@Override
	public int getDegree() {
		return degree;
	}

}
