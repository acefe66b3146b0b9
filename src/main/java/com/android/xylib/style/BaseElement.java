package com.android.xylib.style;

import android.graphics.Paint.Align;

/**
 * Base for one styled span kept by ElementHolder. Subclasses keep only the properties they use;
 * the rest are no-op setters and getters that return a fixed default.
 */
public abstract class BaseElement {
	/**
	 * Span bounds. Subclasses that ignore indices never read or write these.
	 */
	protected int startIndex;
	protected int endIndex;
	
	public abstract void setVisible(boolean visible);
	public abstract boolean isVisible();
	
	public abstract void setAlign(Align align);
	public abstract Align getAlign();
	
	public abstract void setOffsetX(float x);
	public abstract float getOffsetX();
	
	public abstract void setOffsetY(float y);
	public abstract float getOffsetY();
	
	public abstract void setLength(int length);
	public abstract int getLength();
	
	public abstract void setCount(int count);
	public abstract int getCount();
	
	public abstract void setPaddingLeft(int paddingLeft);
	public abstract int getPaddingLeft();
	
	public abstract void setPaddingTop(int paddingTop);
	public abstract int getPaddingTop();
	
	public abstract void setPaddingRight(int paddingRight);
	public abstract int getPaddingRight();
	
	public abstract void setPaddingBottom(int paddingBottom);
	public abstract int getPaddingBottom();
	
	public abstract void setLineSpacing(int lineSpacing);
	public abstract int getLineSpacing();
	
	public abstract void setStartIndex(int startIndex);
	public abstract int getStartIndex();
	public abstract void setEndIndex(int endIndex);
	public abstract int getEndIndex();

}
