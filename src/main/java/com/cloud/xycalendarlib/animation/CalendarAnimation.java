/*
 * Wraps one Android view Animation chosen by AnimationType. The fade-in or fade-out resource is
 * loaded with the app context and set to a 250 ms duration, then read back through getAnimation.
 */
package com.cloud.xycalendarlib.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cloud.xycalendarlib.AnimationResources;
import com.cloud.xycalendarlib.base.AppCalendar;
import com.cloud.xycalendarlib.helper.AnimationType;

public class CalendarAnimation {
	private Animation animation;
	public CalendarAnimation(AnimationType type) {
		// A type matching neither case leaves the animation null.
		switch (type) {
		case EFade_MinToMax:{
			animation=AnimationUtils.loadAnimation(AppCalendar.getAppContext(),
						AnimationResources.fadeIn);
			animation.setDuration(250);break;
		}
		case EFade_MaxToMin:{
			animation=AnimationUtils.loadAnimation(AppCalendar.getAppContext(),
						AnimationResources.fadeOut);
			animation.setDuration(250);break;
		}
		}
	}
	public Animation getAnimation() {
		return animation;
	}
}
