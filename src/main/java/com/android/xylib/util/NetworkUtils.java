/*
 * Queries connectivity, proxy and external-storage state. The proxy check drives everything
 * APN-related: getApnName labels the connection by whether Android reports a default proxy host,
 * and isUsingWapWithoutWifi combines that label with the Wi-Fi check. The Context-taking methods
 * use the given context, while isNetworkAvailable uses the application context from AppEx.
 */
package com.android.xylib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.android.xylib.ex.AppEx;

import org.apache.http.HttpHost;

public class NetworkUtils
{

	public static  String getApnName()
	{
		if (isProxySet()) {
			return "cmwap";
		} else {
			return "cmnet";
		}
	}

	public static boolean isWifiConnected(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

		boolean isWifiConnected = false;
		// No active network yields false, as does any type other than Wi-Fi.
		if (activeNetworkInfo != null) {
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				isWifiConnected = true;
			}
		}

		return isWifiConnected;
	}

	public static boolean isProxySet()
	{
		boolean ret = false;

		if (android.net.Proxy.getDefaultHost() != null) {
			HttpHost proxy = new HttpHost(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort());
			ret = proxy.toString().length() > 0;
		}

		return ret;
	}

	public static boolean isUsingWapWithoutWifi(Context context)
	{
		String strApnName = getApnName();
		// Because getApnName returns only cmwap or cmnet, this is true when a default proxy host
		// is set and the active network is not Wi-Fi.
		return ("cmwap".equals(strApnName) || "uniwap".equals(strApnName) || "3gwap".equals(strApnName))
				&& !NetworkUtils.isWifiConnected(context);
	}

	public static HttpHost getProxyHost()
	{
		HttpHost proxy = null;
		
		if (android.net.Proxy.getDefaultHost() != null) {
			proxy = new HttpHost(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort());
		} else {
			// Without a default proxy host, a fixed fallback host on port 80 is returned, so the
			// result is never null.
			proxy = new HttpHost("10.0.0.172", 80);
		}

		return proxy;
	}
	/** 判断网络是否可用 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) AppEx
				.getAppContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// 有活动网络，则返回其是否可用
		if (info != null) {
			return info.isAvailable();
		}
		// 网络不可用
		return false;
	}
	
    public static boolean isExternalStorageUsable()
    {
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                && !(Environment.getExternalStorageState().equals(Environment.MEDIA_SHARED));
    }
}
