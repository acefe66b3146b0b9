/*
 * Tracks only a width and height pair. Unlike in the other element kinds these are public fields,
 * so code holding a SizeElement can read or write them directly and bypass the setters.
 */
package com.android.xylib.style;

import android.graphics.Paint.Align;

/**
 * Keeps only width and height. Everything else is ignored and reads as 0, false or CENTER.
 */
public class SizeElement extends BaseElement
{
	public float height;
	public float width;
	@Override
	public void setUseShadow(boolean useShadow) {
	}
	@Override
	public boolean isUseShadow() {
		return false;
	}
	@Override
	public void setAlign(Align align) {
	}
	@Override
	public Align getAlign() {
		// Returns CENTER here, while BitmapElement and TextElement default to LEFT, so a holder
		// switched to ESize reports CENTER regardless of earlier setAlign calls.
		return Align.CENTER;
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
	@Override
	public int getShadowColor() {
		return 0;
	}
	@Override
	public void setOffsetX(int offsetX) {
	}
	@Override
	public int getOffsetX() {
		return 0;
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
	}
	@Override
	public int getOffsetY() {
		return 0;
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
	}
	/**
	 * The position always reads 0, so x and y set through a holder of type ESize are lost.
	 */
	@Override
	public int getX() {
		return 0;
	}
	@Override
	public void setY(int y) {
	}
	@Override
	public int getY() {
		return 0;
	}
	@Override
	public void setDegree(int degree) {
	}
	@Override
	public int getDegree() {
		return 0;
	}
	
}
