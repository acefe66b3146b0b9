/*
 * Classifies touch movement from raw coordinates. getDelta gives a signed difference, and
 * getMoveDirection turns its sign into a MoveDirection. The two-pointer checks compare a first
 * pointer's press and release points with a second pointer's, using fixed pixel thresholds.
 */
package com.android.xylib.util;

import android.graphics.PointF;

import com.android.xylib.gesture.MoveDirection;
import com.android.xylib.gesture.TouchMode;

public class GestureUtils
{
	public static float getDelta(float initial, float current)
	{
		return current - initial;
	} 
	
	public static MoveDirection getMoveDirection(float moveDelta, boolean reverse)
	{
        MoveDirection direction;

        // A negative delta means left unless reverse swaps the two, and exactly zero is EMoveNone;
        // for example, getDelta(200, 150) = -50 gives EMoveLeft.
        if (moveDelta < 0) {
            if (reverse) {
                direction = MoveDirection.EMoveRight;
            } else {
                direction = MoveDirection.EMoveLeft;
            }
        } else if (moveDelta > 0) 
        {
            if (reverse) {
                direction = MoveDirection.EMoveLeft;
            } else {
                direction = MoveDirection.EMoveRight;
            }
        }
        else {
            direction = MoveDirection.EMoveNone;
        }
        
        return direction;
	}
	
	public static boolean isLongSwipe(PointF pressPt, PointF releasePt, PointF pressPt2, PointF releasePt2)
	{
	    // The first pointer's horizontal direction picks the branch, and each branch returns true
	    // if any listed gap exceeds 100. For example, presses at x 300 and 450 with the first
	    // released at 100 give 450 - 300 = 150.
	    if (pressPt.x > releasePt.x) {
	        if (pressPt2.x - pressPt.x > 100  || pressPt.y - pressPt2.y > 100 ||
	                releasePt.x - releasePt2.x > 100 || releasePt2.y - releasePt.y > 100) {
	            return true;
	        }
	    } else {
	        if (pressPt.x - pressPt2.x > 100  || pressPt.y - pressPt2.y > 100 ||
	                releasePt2.x - releasePt.x > 100 || releasePt2.y - releasePt.y > 100) {
                return true;
            }
	    }
	    
	    return false;
	}
	
	public static TouchMode getMultiTouchGesture(PointF pressPt, PointF releasePt, 
	        PointF pressPt2, PointF releasePt2)
	{
	    TouchMode touchMode = TouchMode.ENone;
	    // EMultipleDown needs the first pointer's y to exceed the second's by more than 50 at both
	    // press and release: 300/200 then 320/210 qualifies, but 300/200 then 240/210 does not.
	    if (pressPt.y -  pressPt2.y > 50 && releasePt.y - releasePt2.y > 50)
	    {
	        touchMode = TouchMode.EMultipleDown;
	    } else if (pressPt2.y -  pressPt.y > 50 && releasePt2.y - releasePt.y > 50)
	    {
	        touchMode = TouchMode.EMultipleUp;
	    }
	    
	    return touchMode;
	}
	
}
