/*
 * Maps each transition type to a pair of enter and exit animation resource ids and hands them to
 * the shared helper for the given activity.
 */
package com.cloud.xycalendarlib.helper;

import android.app.Activity;

import com.android.xylib.util.ActivityTransitions;
import com.cloud.xycalendarlib.AnimationResources;

public class ActivityTransition {

    public static void applyTransition(Activity activity, TransitionType type) {
        // Both ids start at 0; every current TransitionType has a case, but a value added without
        // one would pass zeros to the override.
        int enterAnim = 0;
        int exitAnim = 0;

        switch (type) {
        case EScale:
            enterAnim = AnimationResources.enterScale;
            exitAnim = AnimationResources.exitScale;
            break;
        case EFade:
            enterAnim = AnimationResources.enterFade;
            exitAnim = AnimationResources.exitFade;
            break;
        // The splash case reuses the fade-in for entry but has its own exit animation.
        case EOnlyForSplash:
            enterAnim = AnimationResources.enterFade;
            exitAnim = AnimationResources.exitSplash;
            break;
        case EScaleOnlyForSetting:
        	 enterAnim = AnimationResources.enterScaleSetting;
             exitAnim = AnimationResources.exitScaleSetting;
        	break;
        case EScaleOnlyForAdvt:
        	enterAnim = AnimationResources.enterScaleAdvt;
            exitAnim = AnimationResources.exitScaleAdvt;
           	break;
        case EScaleOnlyForYearAct:
        	enterAnim = AnimationResources.enterScaleYearAct;
            exitAnim = AnimationResources.exitScaleYearAct;
           	break;     
        }
		ActivityTransitions.overrideTransition(activity, enterAnim, exitAnim);

    }
}
