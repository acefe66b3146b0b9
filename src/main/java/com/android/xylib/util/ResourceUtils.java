/*
 * Loads resources and image files through Resources and BitmapFactory. Full decodes share one
 * static Options object configured in the static initializer. The bounds methods each build a
 * fresh Options with inJustDecodeBounds, so only the size and MIME fields are filled and no pixels
 * are allocated. Raw-resource streams are closed through StreamCloser after decoding.
 */
package com.android.xylib.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ResourceUtils {
    /**
     * Shared by decodeBitmapFile and decodeResourceBitmap; since it is one mutable object,
     * changing a field here affects every later full decode.
     */
    private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inDither = false;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
    }

    public static int getResourceId(Context ctx, String resName, String resType)
    {
        Resources res = ctx.getResources();
        String pkgName = ctx.getPackageName();
        // getIdentifier returns 0 when no resource in this package matches the name and type.
        int resNameId = res.getIdentifier(resName, resType, pkgName);
        return resNameId;
    }
    
    public static Bitmap decodeBitmapFile(String filePath)
    {
        return  BitmapFactory.decodeFile(filePath, decodeOptions);
    }

    public static String getStringResource(Context ctx, int resId){
        return ctx.getString(resId);

    }
    
    /**
     * Decodes a resource into a bitmap with the shared decode options.
     * 
     * @param ctx : current Context
     * @param resId : id of resource(drawable or raw)
     * @return decoded bitmap, or null if it cannot be decoded
     */
    public static Bitmap decodeResourceBitmap(Context ctx, int resId)
    {
        Resources r = ctx.getResources();
        // openRawResource throws Resources.NotFoundException for an unknown id.
        InputStream is = r.openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, decodeOptions);
        StreamCloser.closeQuietly(is);
        return bitmap;
    }
    
    /**
     * 
     * 获得图片的大小
     */
    public static BitmapFactory.Options getImageBounds(String filePath){
        BitmapFactory.Options opts=new BitmapFactory.Options();
        opts.inJustDecodeBounds=true;
        // In bounds-only mode no bitmap is returned; callers read outWidth and outHeight from the
        // returned options.
        BitmapFactory.decodeFile(filePath, opts);
        return opts;
    }
    
    public static BitmapFactory.Options getResourceBounds(Context ctx, int resId) {
        BitmapFactory.Options opts=new BitmapFactory.Options();
        opts.inJustDecodeBounds=true;
        Resources r = ctx.getResources();
        InputStream is = r.openRawResource(resId);
        BitmapFactory.decodeStream(is, null, opts);
        StreamCloser.closeQuietly(is);
        return opts;
    }
    
    public static float getDimension(Context ctx, int resId) {
        Resources r = ctx.getResources();
        return r.getDimension(resId);
    }
}
