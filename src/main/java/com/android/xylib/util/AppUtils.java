/*
 * Holds app-wide defaults plus two actions: killApp ends the current process by its own pid, and
 * openUrl hands a link to whatever activity handles ACTION_VIEW.
 */
package com.android.xylib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.android.xylib.gesture.DebugLog;

public class AppUtils {
	private static int defaultPadding = 9;
	private static int defaultMargin = 5;
	public static int defaultSize = 32;
	public static String httpPrefix = "http://";
	
	public static void killApp() {
        Process.killProcess(Process.myPid());
    }
	
	public static void openUrl(Context context,String url){
		if(!TextUtils.isEmpty(url)){
			int result = url.indexOf(httpPrefix);
			if(result == -1 && url.indexOf("https://") == -1){//没有http://或https://
				url = httpPrefix + url;
			}
			try {
				Uri uri = Uri.parse(url);
				context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e) {
				// Failures such as no activity able to handle the intent are logged, not thrown.
				DebugLog.info("", e);
			}
		}
	}
}
