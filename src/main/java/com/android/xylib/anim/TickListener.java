/*
 * Callback that TickTimer invokes once for every scheduled tick.
 */
package com.android.xylib.anim;

public interface TickListener {

	public void onTick();	
}
