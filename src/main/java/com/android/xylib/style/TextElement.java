/*
 * Stores text drawing values as plain fields returned as set, with no range checks on size or
 * offsets. The shadow values are independent of one another: setting a shadow color or offset does
 * not turn useShadow on, and turning it off keeps the stored values.
 */
package com.android.xylib.style;

import android.graphics.Paint.Align;

/**
 * Styled text element. It keeps useShadow, align, shadow offsets, shadow color, size and
 * position. Width, height, offsets and degree are ignored.
 */
public class TextElement extends BaseElement
{
	/**
	 * False until setUseShadow(true), so a fresh text element reports no shadow.
	 */
	private boolean useShadow;
	/**
	 * LEFT by default, matching BitmapElement.
	 */
	private Align align = Align.LEFT;
	private int shadowOffsetX;
	private int shadowOffsetY;
	private int shadowColor;
	/**
	 * Size, shadow color and both shadow offsets all start at 0 until set.
	 */
	private int size;
	
	@Override
	public void setUseShadow(boolean useShadow) {
		this.useShadow = useShadow;
	}

	@Override
	public boolean isUseShadow() {
		return useShadow;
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
		
	}

	@Override
	public float getHeight() {
		// Width and height always read 0 for text, whatever was set.
		return 0;
	}

	@Override
	public void setWidth(float width) {
		
	}

	@Override
	public float getWidth() {
		return 0;
	}

	@Override
	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	@Override
	public int getShadowColor() {
		return shadowColor;
	}

	@Override
	public void setOffsetX(int offsetX) {
		
	}

	/**
	 * Text has no separate offset; only the shadow offsets are kept.
	 */
	@Override
	public int getOffsetX() {
		return 0;
	}

	@Override
	public void setShadowOffsetX(int shadowOffsetX) {
		this.shadowOffsetX = shadowOffsetX;
	}

	@Override
	public int getShadowOffsetX() {
		return shadowOffsetX;
	}

	@Override
	public void setOffsetY(int offsetY) {
		
	}

	@Override
	public int getOffsetY() {
		return 0;
	}

	@Override
	public void setShadowOffsetY(int shadowOffsetY) {
		this.shadowOffsetY = shadowOffsetY;
	}

	@Override
	public int getShadowOffsetY() {
		return shadowOffsetY;
	}

	@Override
	public void setDegree(int degree) {
		
	}

	@Override
	public int getDegree() {
		return 0;
	}

	@Override
	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public void setX(int x) {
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
	
}
