/*
 * Static factories for absolute, relative, linear and frame layout params, plus a helper that
 * shifts a view that sits inside an AbsoluteLayout.
 */
package com.android.xylib.layout;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutParamsUtil {

	public static AbsoluteLayout.LayoutParams createAbsoluteParamsFromFloat(float x, float y) {
		// The int casts drop the fraction toward zero, so 12.7 becomes 12 and -3.9 becomes -3, and
		// the size wraps content.
		return new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, 
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, 
				(int)x, (int)y);
	}

	public static AbsoluteLayout.LayoutParams createAbsoluteParamsFull(int w, int h, int x, int y) {
		return new AbsoluteLayout.LayoutParams(w, h, x, y);
	}	

	public static RelativeLayout.LayoutParams createRelativeParams(int w, int h) {
		return new RelativeLayout.LayoutParams(w, h);
	} 	
	
	public static void nudgeView(boolean isUp, View v) {

        // The view's params must already be AbsoluteLayout.LayoutParams, or this cast throws
        // ClassCastException.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)
        		v.getLayoutParams();

        // When isUp is true, 3 is added to both x and y, so (10, 20) becomes (13, 23); otherwise 3
        // is subtracted from both.
        if (isUp) {
        	lp.x =  lp.x + 3;
        	lp.y =  lp.y + 3;
        } else {
        	lp.x =  lp.x - 3;
        	lp.y =  lp.y - 3;
        }
        
        // Setting the params back requests a new layout, so the move shows on screen.
        v.setLayoutParams(lp);		
	}
	
	public static AbsoluteLayout.LayoutParams createAbsoluteParams(int x, int y) {
		return new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, 
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, 
				x, y);
	}	
	
	public static LinearLayout.LayoutParams createLinearParams(int w, int h) {
		return new LinearLayout.LayoutParams(w, h);
	}
	
	public static FrameLayout.LayoutParams createFrameParams(int w, int h) {
		return new FrameLayout.LayoutParams(w, h);
	}
}
