package com.android.xylib.style;

import android.graphics.Paint.Align;

/**
 * Keeps only the offsets. Everything else is ignored and reads as 0, false or CENTER.
 */
public class SizeElement extends BaseElement
{
	public float offsetX;
	public float offsetY;
	@Override
	public void setVisible(boolean visible) {
	}
	@Override
	public boolean isVisible() {
		return false;
	}
	@Override
	public void setAlign(Align align) {
	}
	@Override
	public Align getAlign() {
		// Always CENTER; setAlign has no effect.
		return Align.CENTER;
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
	@Override
	public int getLength() {
		return 0;
	}
	@Override
	public void setPaddingLeft(int paddingLeft) {
	}
	@Override
	public int getPaddingLeft() {
		return 0;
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
	}
	@Override
	public int getPaddingRight() {
		return 0;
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
	}
	/**
	 * Indices always read 0, so ranges set through a holder of type ESize are lost.
	 */
	@Override
	public int getStartIndex() {
		return 0;
	}
	@Override
	public void setEndIndex(int endIndex) {
	}
	@Override
	public int getEndIndex() {
		return 0;
	}
	@Override
	public void setCount(int count) {
	}
	@Override
	public int getCount() {
		return 0;
	}
	
}
