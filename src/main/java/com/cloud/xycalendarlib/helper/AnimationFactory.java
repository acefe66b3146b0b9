/*
 * On first use, builds one CalendarAnimation for each AnimationType before EAnimEnd and caches
 * them in a list indexed by ordinal, then returns the requested one with the listener attached.
 */
package com.cloud.xycalendarlib.helper;

import android.view.animation.Animation;

import com.cloud.xycalendarlib.animation.CalendarAnimation;

import java.util.ArrayList;

public class AnimationFactory {
	private static ArrayList<CalendarAnimation> animations;
	
	public static Animation createAnimation(AnimationType animType, 
			final Animation.AnimationListener animListener){
		
		loadAnimations();
		
		// Indexing by ordinal works because loadAnimations adds entries in enum order, and
		// EAnimEnd itself has no entry.
		Animation anim = animations.get(animType.ordinal()).getAnimation();
		anim.setAnimationListener(animListener);		
		return anim;
	}
	
	public static void loadAnimations() {
		
		if (animations == null) {
			animations = new ArrayList<CalendarAnimation>();
			int endIndex = AnimationType.EAnimEnd.ordinal();

			for (int i = 0; i < endIndex; i++) {
				CalendarAnimation ca = new CalendarAnimation(
						AnimationType.values()[i]);

				animations.add(ca);
			}
		} 
	}

}
