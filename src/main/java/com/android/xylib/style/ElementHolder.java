package com.android.xylib.style;

import android.graphics.Paint.Align;

/**
 * Forwards every call to the element built by setType. Any other method called before setType
 * throws NullPointerException, because element starts null.
 */
public class ElementHolder
{
	
	private BaseElement element = null;
	private ElementType type;
	public ElementHolder()
	{
		
	}
	
	public int getStartIndex()
	{
		return element.getStartIndex();
	}
	public void setOffsetY(float offset)
	{
		element.setOffsetY(offset);
	}

	public void setStartIndex(int index)
	{
		element.setStartIndex(index);
	}
	
	public void setAlign(Align align)
	{
		element.setAlign(align);
	}
	
	public void setVisible(boolean visible)
	{
		element.setVisible(visible);
	}
	
	/**
	 * Replaces the element with a new one, so every value set before is lost. Call this first,
	 * then the setters.
	 */
	public void setType(ElementType type)
	{
		this.type = type;
		// A null type throws NullPointerException here.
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
	
	public int getEndIndex()
	{
		return element.getEndIndex();
	}
	
	public void setOffsetX(float offset)
	{
		element.setOffsetX(offset);
	}
	
	public void setEndIndex(int index)
	{
		element.setEndIndex(index);
	}

	public float getOffsetY()
	{
		return element.getOffsetY();
	}
	
	public void setLineSpacing(int size)
	{
		element.setLineSpacing(size);
	}

	public float getOffsetX()
	{
		return element.getOffsetX();
	}

	public void setPaddingTop(int padding)
	{
		element.setPaddingTop(padding);
	}
	
	public int getLineSpacing()
	{
		return element.getLineSpacing();
	}

	public void setPaddingBottom(int padding)
	{
		element.setPaddingBottom(padding);
	}

	public boolean isVisible()
	{
		return element.isVisible();
	}

	public void setPaddingLeft(int padding)
	{
		element.setPaddingLeft(padding);
	}

	public int getPaddingTop()
	{
		return element.getPaddingTop();
	}

	public void setPaddingRight(int padding)
	{
		element.setPaddingRight(padding);
	}

	public int getPaddingBottom()
	{
		return element.getPaddingBottom();
	}

	public void setLength(int length)
	{
		element.setLength(length);
	}
	
	public Align getAlign()
	{
		return element.getAlign();
	}

	public void setCount(int count)
	{
		element.setCount(count);
	}
	
	public int getPaddingLeft()
	{
		return element.getPaddingLeft();
	}

	public int getPaddingRight()
	{
		return element.getPaddingRight();
	}

	public int getLength()
	{
		return element.getLength();
	}

	public int getCount()
	{
		return element.getCount();
	}
	
}
