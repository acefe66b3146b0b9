/*
 * Draws nothing until init supplies the bitmaps. init and setCurrentIndex each store their values
 * and invalidate, so onDraw repaints the whole row from the left edge.
 */
package com.android.xylib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots: count bitmaps side by side, the one at the current index highlighted.
 */
public class IndicatorView extends View {
	private Bitmap normal;
	private Bitmap highlight;
	private int count;
	private int space;
	private int currentIndex;

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Bitmap normal, Bitmap highlight, int count, int space) {
		this.normal = normal;
		this.highlight = highlight;
		this.count = count;
		this.space = space;
		invalidate();
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Before init the normal bitmap is null, so the view stays blank.
		if (normal == null) {
			return;
		}
		int x = 0;
		for (int i = 0; i < count; i++) {
			Bitmap b = (i == currentIndex) ? highlight : normal;
			canvas.drawBitmap(b, x, 0, null);
			// Each dot moves x on by its own bitmap's width plus space, so 10 px dots with a space
			// of 4 sit at 0, 14 and 28.
			x += b.getWidth() + space;
		}
	}
}
