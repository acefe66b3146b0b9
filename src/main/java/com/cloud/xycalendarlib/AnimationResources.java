/*
 * Keeps the ids of the library's res/anim animations in public static fields, each set from R when
 * the class is first loaded. The fields are not final, so other code can read them and can also
 * reassign the animation that every reader of a field gets.
 */
package com.cloud.xycalendarlib;

import com.cloud.calendar.R;

/**
 * Ids of the animations the library plays (res/anim).
 */
public final class AnimationResources {
	public static int fadeIn=R.anim.fade_in;
	public static int fadeOut=R.anim.fade_out;

	public static int enterScale=R.anim.enter_scale;
	public static int exitScale=R.anim.exit_scale;
	public static int enterFade=R.anim.enter_fade;
	public static int exitFade=R.anim.exit_fade;
	public static int exitSplash=R.anim.exit_splash;
	public static int enterScaleSetting=R.anim.enter_scale_setting;
	public static int exitScaleSetting=R.anim.exit_scale_setting;
	public static int enterScaleAdvt=R.anim.enter_scale_advt;
	public static int exitScaleAdvt=R.anim.exit_scale_advt;
	public static int enterScaleYearAct=R.anim.enter_scale_year;
	public static int exitScaleYearAct=R.anim.exit_scale_year;
}
