/*
 * Names the text slots of the about screen, used as map keys by AboutLayout; neither layout method
 * places EEnd.
 */
package com.cloud.calendar.skin.main.about;

/**
 * used to identify about's components
 */
public enum AboutItem {
    EAboutTitle,
    EDesp,
    EMarketTitle,
    EMarketName,
    EMarketBlog,
    EProgramTitle,
    EProgramName,
    EProgramBlog,
    EProductTitle,
    EProductName,
    EProductBlog,
    EHomepage,
    EVersion,
    EReleaseDate,
    EEnd
}
