/*
 * Makes scaled, resized and rotated copies of bitmaps. scale, resize and resizeTo each allocate a
 * new bitmap and draw the source into it through a Canvas from createCanvas, so each of those
 * copies gets the CanvasUtils draw filter. rotate instead builds its copy with Bitmap.createBitmap
 * and a matrix.
 */
package com.android.xylib.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.android.xylib.geometry.PointF2;
import com.android.xylib.util.CanvasUtils;

public class BitmapUtils {
  private static final String TAG = BitmapUtils.class.getSimpleName();
  /**
   * Ignores its argument and returns ARGB_8888 for every bitmap.
   */
  public static Bitmap.Config defaultConfig(Bitmap bitmap) {
    Bitmap.Config config = Bitmap.Config.ARGB_8888;
    return config;
  }

  /**
   * 对不同bitmap进行放缩
   * 
   * @param factor
   *          放大因子
   */
  public static Bitmap scale(Bitmap bitmap, float factor) {
    Matrix mx = new Matrix();
    mx.setScale(factor, factor);
    float nw = bitmap.getWidth() * factor;
    float nh = bitmap.getHeight() * factor;
    // Each side is clamped to at least one pixel because createBitmap rejects a zero size; a
    // 3-pixel side scaled by 0.2 gives 0.6, which becomes 1. The cast below then truncates, so
    // 10.7 becomes 10.
    nw = (nw < 1) ? 1.0f : nw;
    nh = (nh < 1) ? 1.0f : nh;
    Bitmap nb = Bitmap.createBitmap((int) nw, (int) nh,
        defaultConfig(bitmap));
    Canvas c = createCanvas(nb);
    c.drawBitmap(bitmap, mx, null);
    return nb;
  }

  /**
   * 缩放 src to dw * dh
   */
  public static Bitmap resize(Bitmap src, float dw, float dh) {
    int w = src.getWidth();
    int h = src.getHeight();
    Matrix mx = new Matrix();
    // Separate factors per axis map the source exactly onto dw by dh; 200x100 resized to 50x50
    // gives factors 0.25 and 0.5. The casts below truncate fractional target sizes.
    mx.setScale(dw / w, dh / h);

    Bitmap b = Bitmap.createBitmap((int) dw, (int) dh, defaultConfig(src));
    Canvas c = createCanvas(b);
    c.drawBitmap(src, mx, null);
    return b;
  }

  public static Bitmap rotate(Bitmap src, float scale, int degrees) {
    Matrix m = new Matrix();
    // Scales first, then rotates by degrees.
    m.preScale(scale, scale);
    m.postRotate(degrees);
    // Passing true filters the pixels; the result is sized to hold the transformed area, so a
    // 90-degree turn swaps width and height.
    Bitmap b = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
        src.getHeight(), m, true);
    return b;
  }

  public static Bitmap resizeTo(Bitmap bitmap, PointF2 size) {
    float sx = size.x / bitmap.getWidth();
    float sy = size.y / bitmap.getHeight();

    Matrix mx = new Matrix();
    mx.setScale(sx, sy);
    Bitmap.Config c = defaultConfig(bitmap);
    Bitmap dst = Bitmap.createBitmap((int) size.x, (int) size.y, c);
    {
      Canvas canvas = createCanvas(dst);
      canvas.drawBitmap(bitmap, mx, null);
    }
    return dst;
  }

  /**
   * Null and already recycled bitmaps are skipped, so calling this twice on the same bitmap does
   * nothing the second time.
   */
  public static void recycle(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }



  /**
   * 返回一个经统一处理的canvas对象
   */
  public static Canvas createCanvas(Bitmap bitmap) {
    Canvas c = new Canvas(bitmap);
    CanvasUtils.applyDrawFilter(c);
    return c;
  }
}
