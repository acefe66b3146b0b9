package com.android.xylib.style;

import android.graphics.Paint.Align;

/**
 * Base for one styled element kept by ElementHolder. Subclasses keep only the properties they use;
 * the rest are no-op setters and getters that return a fixed default.
 */
public abstract class BaseElement {
	/**
	 * Position. Subclasses that ignore the position never read or write these.
	 */
	protected int x;
	protected int y;
	
	public abstract void setUseShadow(boolean useShadow);
	public abstract boolean isUseShadow();
	
	public abstract void setAlign(Align align);
	public abstract Align getAlign();
	
	public abstract void setHeight(float height);
	public abstract float getHeight();
	
	public abstract void setWidth(float width);
	public abstract float getWidth();
	
	public abstract void setShadowColor(int shadowColor);
	public abstract int getShadowColor();
	
	public abstract void setDegree(int degree);
	public abstract int getDegree();
	
	public abstract void setOffsetX(int offsetX);
	public abstract int getOffsetX();
	
	public abstract void setShadowOffsetX(int shadowOffsetX);
	public abstract int getShadowOffsetX();
	
	public abstract void setOffsetY(int offsetY);
	public abstract int getOffsetY();
	
	public abstract void setShadowOffsetY(int shadowOffsetY);
	public abstract int getShadowOffsetY();
	
	public abstract void setSize(int size);
	public abstract int getSize();
	
	public abstract void setX(int x);
	public abstract int getX();
	public abstract void setY(int y);
	public abstract int getY();

}
