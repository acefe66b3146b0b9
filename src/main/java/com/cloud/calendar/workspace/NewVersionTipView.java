package com.cloud.calendar.workspace;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.cloud.calendar.R;
import com.cloud.calendar.util.ActivityTransitions;
import com.cloud.calendar.util.CanvasUtil;
import com.cloud.calendar.util.TransitionEffect;

public class NewVersionTipView extends Activity {
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish() so the fade replaces the default close animation for this
		// activity.
		ActivityTransitions.applyTransition(NewVersionTipView.this, TransitionEffect.EFade);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newtip_layout);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CanvasUtil.apply(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch dismisses the tip; returning true consumes the event.
		finish();
		return true;
	}
}
