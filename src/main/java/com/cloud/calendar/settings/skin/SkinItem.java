/*
 * Holds the display data of one skin: name, folder path, package file name, version code, and
 * author and version text that already carry their label prefix.
 */
package com.cloud.calendar.settings.skin;

public class SkinItem
{
    private String name = "";
    /**
     * The defaults are the bare labels, so an item whose setter was never called still shows the
     * label.
     */
    private String author = "作者：";
    private String version = "版本：";
    private String path = "";
    private String fileName = "";
    /**
     * Starts at 0, which the adapter treats as too old to apply because it needs 1 or more.
     */
    private int versionCode;

    public String getName() {
        return name;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        // Stores the label plus the value, so getAuthor returns display text rather than the raw
        // author.
        this.author = "作者：" + author;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        // Same as setAuthor: getVersion returns the label followed by the value given here.
        this.version = "版本：" + version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 获取皮肤版本号
     */
    public int getVersionCode() {
        return this.versionCode;
    }

}
