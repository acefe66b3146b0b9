/*
 * Names the easing curves that Transition.configure maps to Android interpolators.
 */
package com.android.xylib.anim;

public enum InterpolatorType {
  ENone,
  EDecelerate,
  EOvershoot,
  ELinear,
}
