/*
 * Expandable list that measures to its full content height rather than the height its parent
 * offers.
 */
package com.cloud.calendar.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class AbsExpendableLv extends ExpandableListView {

	public AbsExpendableLv(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the size within the 30 bits a MeasureSpec leaves beside its
		// two mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
