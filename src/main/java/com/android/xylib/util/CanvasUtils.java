/*
 * Static drawing helpers: pixel and dp conversion, window sizing, a draw filter and clearing paint
 * built once in the static initializer, and bitmap drawing where x means the left edge, center or
 * right edge depending on Align. The filter and paint are single shared objects, so changing
 * either affects every caller.
 */
package com.android.xylib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

public class CanvasUtils
{
    /**
     * Applies clamping to a color component (0-255)
     *
     */
    public static int clampColor(float v) {
        // Out-of-range values are pinned and the rest truncated: 300.7 gives 255, 12.9 gives 12,
        // -4 gives 0.
        if (v < 0) {
            v = 0;
        } else if (v > 255) {
            v = 255;
        }

        return (int) v;
    }

    public static int dpToPx(Context context, float dp)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: 3dp at density 1.5 is 4.5
        // + 0.5, giving 5 px.
        return (int) (dp*scale + 0.5f);
    }

    /**
     * Sizes the activity window to the whole display and centers it.
     */
    public static void fitWindowToScreen(Activity act)
    {
        Display display = act.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        applyWindowLayout(act, width, height, Gravity.CENTER);
    }

    private static void applyWindowLayout(Activity activity, int width, int height, int gravity)
    {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Passing -1 leaves that dimension unchanged; gravity is always replaced, and
        // setAttributes pushes the edited params back to the window.
        if (width != -1) 
        {
            params.width = width;
        }
        if (height != -1) 
        {
            params.height = height;
        }
        params.gravity = gravity;
        activity.getWindow().setAttributes(params);
    }
    //canvas and bitmap relative methods.
    private static  PaintFlagsDrawFilter drawFilter = null;
    private static Paint clearPaint;
    static {
        // Clears no flags and adds anti-aliasing and bitmap filtering to every paint drawn while
        // the filter is installed.
        drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        //create the clear up brushes
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
    
    public static void applyDrawFilter(Canvas canvas)
    {
        // An existing filter is kept, so one installed elsewhere is not overwritten;
        // clearDrawFilter removes whichever filter is set.
        if (null == canvas.getDrawFilter()) {
            canvas.setDrawFilter(drawFilter);
        }
    }
    
    public static void clearDrawFilter(Canvas canvas)
    {
        canvas.setDrawFilter(null);
    }
    
    public static void clearCanvas(Canvas canvas){
        // CLEAR mode sets every pixel in the clip to transparent, whatever the paint color.
        canvas.drawPaint(clearPaint);
    }
    
    
    private static void drawBitmapLeft(Canvas canvas, Bitmap bmp, float x, float y,Paint paint) {
        canvas.drawBitmap(bmp,x,y,paint);
    }
    

    private static void drawBitmapCenter(Canvas canvas, Bitmap bmp, float centerX, float y,Paint paint) {
        // Integer halving: a 101-pixel-wide bitmap centered at x 50 starts at 0.
        canvas.drawBitmap(bmp,centerX - bmp.getWidth()/2,y,paint);
    }
    

    private static void drawBitmapRight(Canvas canvas, Bitmap bmp, float rightX, float y, Paint paint) {
        canvas.drawBitmap(bmp,rightX - bmp.getWidth(),y,paint);
    }
    
    public static void drawBitmapScaled(Canvas canvas, Bitmap bmp, float x, 
            float y, Paint paint,float scaleX, float scaleY)
    {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX,scaleY);
        // Here x and y are the center, not the corner: a 100x40 bitmap scaled by 2 at (300, 200)
        // is drawn 200x80 from (200, 160).
        matrix.postTranslate(x - bmp.getWidth()*scaleX / 2,y - bmp.getHeight() * scaleY / 2);
        canvas.drawBitmap(bmp,matrix,paint);
    }

    public static void drawBitmapAligned(Canvas canvas,Bitmap bmp,float x, float y,Paint paint,Align align) {
        // y is always the top edge and only x depends on the alignment; a null align throws
        // NullPointerException at the switch.
        switch(align)
        {
        case CENTER:
            drawBitmapCenter(canvas,bmp,x,y,paint);
            break;
        case LEFT:
            drawBitmapLeft(canvas,bmp,x, y,paint);
            break;
        case RIGHT:
            drawBitmapRight(canvas,bmp,x, y,paint);
            break;
        default:
            ;
        }
    }
    

    public static int pxToDp(Context context, float pxValue)
    {
         float scale = context.getResources().getDisplayMetrics().density;
         // Rounds to nearest, e.g. 30px at density 1.5 gives 20.
         return (int) (pxValue / scale + 0.5f);
    }
}
