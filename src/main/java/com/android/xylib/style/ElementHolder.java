/*
 * Wraps one BaseElement chosen by setType and forwards each getter and setter to it, so callers
 * use a single API for every element kind. setType must come first: element starts null, so any
 * forwarded call before it throws NullPointerException. Each setType call builds a fresh element
 * and drops every value set earlier, even when the type is unchanged. Which values stick depends
 * on the subclass; for example, setWidth on an EText holder is discarded and getWidth returns 0.
 */
package com.android.xylib.style;

import android.graphics.Paint.Align;

public class ElementHolder
{
	
	private BaseElement element = null;
	private ElementType type;
	public ElementHolder()
	{
		
	}
	
	public int getX()
	{
		return element.getX();
	}
	public void setWidth(float width)
	{
		element.setWidth(width);
	}

	public void setX(int x)
	{
		element.setX(x);
	}
	
	public void setAlign(Align align)
	{
		element.setAlign(align);
	}
	
	public void setUseShadow(boolean useShadow)
	{
		element.setUseShadow(useShadow);
	}
	
	public void setType(ElementType type)
	{
		this.type = type;
		// The switch maps EBmp, ESize and EText to their element classes; a null type throws
		// NullPointerException here, after the type field was already assigned.
		switch (type) {
		case EBmp:
			element = new BitmapElement();
			break;
		case ESize:
			element = new SizeElement();
			break;
		case EText:
			element = new TextElement();
			break;
		}
	}
	
	public int getY()
	{
		return element.getY();
	}
	
	public void setHeight(float height)
	{
		element.setHeight(height);
	}
	
	public void setY(int y)
	{
		element.setY(y);
	}

	public float getWidth()
	{
		return element.getWidth();
	}
	
	public void setSize(int size)
	{
		element.setSize(size);
	}

	public float getHeight()
	{
		return element.getHeight();
	}

	public void setShadowOffsetX(int shadowOffsetX)
	{
		element.setShadowOffsetX(shadowOffsetX);
	}
	
	public int getSize()
	{
		return element.getSize();
	}

	public void setShadowOffsetY(int shadowOffsetY)
	{
		element.setShadowOffsetY(shadowOffsetY);
	}

	public boolean isUseShadow()
	{
		return element.isUseShadow();
	}

	public void setOffsetX(int offsetX)
	{
		element.setOffsetX(offsetX);
	}

	public int getShadowOffsetX()
	{
		return element.getShadowOffsetX();
	}

	public void setOffsetY(int offsetY)
	{
		element.setOffsetY(offsetY);
	}

	public int getShadowOffsetY()
	{
		return element.getShadowOffsetY();
	}

	public void setShadowColor(int shadowColor)
	{
		element.setShadowColor(shadowColor);
	}
	
	public Align getAlign()
	{
		return element.getAlign();
	}

	public void setDegree(int degree)
	{
		element.setDegree(degree);
	}
	
	public int getOffsetX()
	{
		return element.getOffsetX();
	}

	public int getOffsetY()
	{
		return element.getOffsetY();
	}

	public int getShadowColor()
	{
		return element.getShadowColor();
	}

	public int getDegree()
	{
		return element.getDegree();
	}
	
}
