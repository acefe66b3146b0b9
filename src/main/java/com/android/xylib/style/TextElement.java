package com.android.xylib.style;

import android.graphics.Paint.Align;

/**
 * Styled text span. It keeps visibility, align, top and bottom padding, length, line spacing and
 * indices. Offsets, left and right padding and count are ignored.
 */
public class TextElement extends BaseElement
{
	private boolean visible;
	/**
	 * LEFT until setAlign is called.
	 */
	private Align align = Align.LEFT;
	private int paddingTop;
	private int paddingBottom;
	private int length;
	private int lineSpacing;
	
	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public boolean isVisible() {
		return visible;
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
		
	}

	@Override
	public float getOffsetX() {
		// Offsets always read 0 for text, whatever was set.
		return 0;
	}

	@Override
	public void setOffsetY(float y) {
		
	}

	@Override
	public float getOffsetY() {
		return 0;
	}

	@Override
	public void setLength(int length) {
		this.length = length;
	}

	@Override
	public int getLength() {
		return length;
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
		this.paddingTop = paddingTop;
	}

	@Override
	public int getPaddingTop() {
		return paddingTop;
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
		this.paddingBottom = paddingBottom;
	}

	@Override
	public int getPaddingBottom() {
		return paddingBottom;
	}

	@Override
	public void setCount(int count) {
		
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	@Override
	public int getLineSpacing() {
		return lineSpacing;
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
	
}
