/*
 * Lists the animation pairs that ActivityTransition chooses between for activity changes.
 */
package com.cloud.xycalendarlib.helper;

public enum TransitionType {
    EScale,
    EScaleOnlyForSetting,
    EScaleOnlyForAdvt,
    EScaleOnlyForYearAct,
    EFade,
    EOnlyForSplash,
}
