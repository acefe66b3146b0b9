/*
 * Mutable float point; equals compares with ==, so NaN coordinates never match and 0.0f equals
 * -0.0f.
 */
package com.android.xylib.geometry;

public class PointF2 {
  public PointF2() {
  }

  public PointF2(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float x, y;

  @Override
  public boolean equals(Object o) {
    boolean ret = false;
    if (o instanceof PointF2) {
      PointF2 p = (PointF2) o;
      ret = (x == p.x && y == p.y);
    }
    return ret;
  }
}
