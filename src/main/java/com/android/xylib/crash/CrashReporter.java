/*
 * Builds crash reports. collectDeviceInfo fills a map with the app version and the static fields
 * of Build. saveCrashLog writes that map as key=value lines, followed by the stack traces, into a
 * timestamped file under a given directory. The map is the only state the two calls share, so
 * device info must be collected first for it to appear in the log.
 */
package com.android.xylib.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.android.xylib.gesture.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class CrashReporter {
    private static final String TAG = CrashReporter.class.getSimpleName();

    /**
     * 保存错误信息到文件中
     * 
     * @return 返回文件名称, 失败时返回null
     */
    public static String saveCrashLog(Throwable ex, Map infos, String path) {
        StringBuffer sb = new StringBuffer();
        // The raw map is cast to String entries, so a caller that put a non-String key or value in
        // it gets a ClassCastException here.
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Each cause in the chain is printed again as its own full trace after the top-level
        // trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());

        String fileName = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = new SimpleDateFormat("yyyy年MM月dd日 HH-mm").format(new Date());
            // The millisecond timestamp follows the minute-resolution date so two crashes in the
            // same minute get different names.
            fileName = "crash-" + time + "-" + timestamp + ".log";
            // When external storage is not mounted nothing is written, but the file name is still
            // returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // path is joined to the name by plain concatenation, so it must already end with a
                // separator.
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            DebugLog.info(TAG, e);
            // Any failure while formatting, creating the directory or writing makes the method
            // return null.
            fileName = null;
        }
        return fileName;
    }

    /**
     * 收集设备参数信息
     */
    public static void collectDeviceInfo(Context ctx, Map infos) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text "null", and versionCode is turned
                // into a string, so every value put here is a String.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.info(TAG, e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        // Each declared field of Build is read statically, for example MODEL or MANUFACTURER. A
        // field whose read or toString throws is logged and skipped, and the loop goes on with the
        // rest.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                DebugLog.debug(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                DebugLog.info(TAG, e);
            }
        }
    }
}
