package com.android.xylib.style;

import android.graphics.Paint;
import android.graphics.Paint.Align;

/**
 * Styled bitmap span. It keeps offsets, left and right padding, align, count and indices; every
 * other setter is ignored.
 */
public class BitmapElement extends BaseElement {
	private float offsetX;
	private float offsetY;
	private int paddingLeft;
	private int paddingRight;
	/**
	 * LEFT until setAlign is called.
	 */
	private Align align = Paint.Align.LEFT;
	private int count;
	
	@Override
	public void setVisible(boolean visible) {
		
	}

	/**
	 * Always false, whatever setVisible was given.
	 */
	@Override
	public boolean isVisible() {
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
	public void setOffsetX(float x) {
		this.offsetX = x;
	}

	@Override
	public float getOffsetX() {
		return offsetX;
	}

	@Override
	public void setOffsetY(float y) {
		this.offsetY = y;
	}

	@Override
	public float getOffsetY() {
		return offsetY;
	}

	@Override
	public void setLength(int length) {
		
	}

	/**
	 * Length, top and bottom padding and line spacing always read 0 for bitmaps.
	 */
	@Override
	public int getLength() {
		return 0;
	}

	@Override
	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	@Override
	public int getPaddingLeft() {
		return paddingLeft;
	}

	@Override
	public void setPaddingTop(int paddingTop) {
		
	}

	@Override
	public int getPaddingTop() {
		return 0;
	}

	@Override
	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	@Override
	public int getPaddingRight() {
		return paddingRight;
	}

	@Override
	public void setPaddingBottom(int paddingBottom) {
		
	}

	@Override
	public int getPaddingBottom() {
		return 0;
	}

	@Override
	public void setLineSpacing(int lineSpacing) {
		
	}

	@Override
	public int getLineSpacing() {
		return 0;
	}

	@Override
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	@Override
	public int getStartIndex() {
		return startIndex;
	}

	@Override
	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	@Override
	public int getEndIndex() {
		return endIndex;
	}

	@Override
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

}
