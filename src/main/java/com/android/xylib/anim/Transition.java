/*
 * Computes animation progress from wall-clock time: configure sets duration, curve and delay,
 * start stamps a start time shifted by the delay, and getProgress maps the elapsed time into 0..1
 * through the chosen interpolator.
 */
package com.android.xylib.anim;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class Transition {
  
  private Interpolator interpolator = null;
  private long duration;
  private long startTime;
  private long delay;
  private InterpolatorType type = InterpolatorType.ENone;
  
  /**
   * Returns the interpolated progress of the transition since its start.
   */
  public float getProgress() {
    long elapse = System.currentTimeMillis() - startTime;
    float f = 0;
    
    // Elapsed time is negative until the delay given at start has passed, so progress holds at 0.
    if (elapse < 0) {
      f = 0;

    } else if (elapse >= duration) {
      f = 1;

    } else {
      // For example, a duration of 400 ms with 100 ms elapsed gives 0.25 before any curve is
      // applied.
      f = ((float)elapse)/duration;
      // With ENone or no configure call there is no interpolator and progress stays linear.
      if (interpolator != null) {
        f = interpolator.getInterpolation(f);
      }
    }
    
    return f;
  }
  
  public void configure(long duration, InterpolatorType type, long delay) {
    
    if (this.duration != duration) {
      this.duration = duration;
    }
    
    // The interpolator is rebuilt only when the type changes, so repeated calls with the same type
    // keep the existing instance.
    if (this.type != type) {
      this.type = type;
      switch (this.type) {
      case EDecelerate:
        interpolator = new DecelerateInterpolator();
        break;
        
      case EOvershoot:
        interpolator = new OvershootInterpolator();
        break;
        
      case ELinear:
        interpolator = new LinearInterpolator();
        break;
        
      case ENone:
        break;
        
       default:
         break;
      }
    }
    
    if (this.delay != delay) {
      this.delay = delay;
    }
  }
  
  public void start() {
    // The delay is read here, so configure must run before start for a new delay to take effect.
    startTime = System.currentTimeMillis() + delay;
  }
}
