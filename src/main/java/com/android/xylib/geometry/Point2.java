/*
 * Mutable integer point with public coordinates that default to zero; equals matches any Point2
 * with the same x and y.
 */
package com.android.xylib.geometry;

public class Point2 {
  public Point2() {
  }

  public Point2(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public int x, y;

  @Override
  public boolean equals(Object o) {
    boolean ret = false;
    if (o instanceof Point2) {
      Point2 p = (Point2) o;
      ret = (x == p.x && y == p.y);
    }
    return ret;
  }
}
