/*
 * Shows a full-window new-version tip screen that closes on any touch, passing the fade transition
 * type when it finishes.
 */
package com.cloud.calendar.workspace;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.cloud.calendar.R;
import com.android.xylib.util.CanvasUtils;
import com.cloud.xycalendarlib.helper.ActivityTransition;
import com.cloud.xycalendarlib.helper.TransitionType;

public class NewVersionTipView extends Activity {
	
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the transition is applied to this exit.
		ActivityTransition.applyTransition(NewVersionTipView.this, TransitionType.EFade);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newtip_layout);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just creation.
		CanvasUtils.fitWindowToScreen(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		// Returning true consumes the touch.
		return true;
	}
}
