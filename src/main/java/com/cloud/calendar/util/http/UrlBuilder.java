/*
 * Builds request locations from UrlConfig. The ad and skin XML methods return paths without scheme
 * or host, which HttpFetchTask.fetch completes. The logo and archive methods return full addresses
 * made of httpPrefix, App.getBaseUrl, a folder that starts with a slash, and the given name.
 */
package com.cloud.calendar.util.http;

import com.android.xylib.gesture.FileSuffixes;
import com.cloud.calendar.global.App;

public final class UrlBuilder {

    public static String getDefaultAdvtXmlUrl() {
        final StringBuilder builder = new StringBuilder(UrlConfig.advtXmlPath);
        builder.append("default");
        builder.append(FileSuffixes.xmlSuffix);
        return builder.toString();
    }

    public static String getAdvtLogoUrl(String name) {
        final StringBuilder builder = new StringBuilder(UrlConfig.httpPrefix);
        builder.append(App.getBaseUrl());
        builder.append(UrlConfig.advtLogoPath);
        builder.append(name);
        return builder.toString();
    }

    public static String getAdvtXmlUrl() {
        final StringBuilder builder = new StringBuilder(UrlConfig.advtXmlPath);
        // The file name is App.getScale() followed by the XML suffix, so each scale value selects
        // its own ad list.
        builder.append(App.getScale());
        builder.append(FileSuffixes.xmlSuffix);
        return builder.toString();
    }

    public static String getSkinLogoUrl(String name) {
        final StringBuilder builder = new StringBuilder(UrlConfig.httpPrefix);
        builder.append(App.getBaseUrl());
        builder.append(UrlConfig.skinLogoPath);
        builder.append(name);
        return builder.toString();
    }

    public static String getSkinXmlPath() {
        return UrlConfig.skinXmlPath;
    }

    public static String getSkinXysUrl(String name) {
        final StringBuilder builder = new StringBuilder(UrlConfig.httpPrefix);
        // DownloadTask calls this with the item's URL field as the name, which is appended without
        // escaping.
        builder.append(App.getBaseUrl());
        builder.append(UrlConfig.skinXysPath);
        builder.append(name);
        return builder.toString();
    }

}
