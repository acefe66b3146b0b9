/*
 * Static, reassignable settings for server hosts, scheme and resource paths. The XML paths lack a
 * leading slash and get one in fetch. The logo and archive paths carry their own slash, since
 * UrlBuilder appends them right after the base URL.
 */
package com.cloud.calendar.util.http;

public class UrlConfig {

    public static String primaryHost = "www.primary-host.example";
    public static String backupHost = "www.backup-host.example";

    public static String httpPrefix = "https://";
    //广告图路径/XyCalendar/advt/logo/sss.png
    public static String advtLogoPath = "/XyCalendar/advt/logo/";
    //广告xml路径
    public static String advtXmlPath = "XyCalendar/advt/xml/";
    //皮肤xml路径
    public static String skinXmlPath = "XyCalendar/skin/rec_skin.xml";
    //皮肤图路径/XyCalendar/skin/logo/sss.png
    public static String skinLogoPath = "/XyCalendar/skin/logo/";
    public static String skinXysPath = "/XyCalendar/skin/xys/";
}
