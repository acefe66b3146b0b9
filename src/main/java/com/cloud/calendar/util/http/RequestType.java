package com.cloud.calendar.util.http;

/**
 * Picks both the URL in runRequest and the response handler that parses the reply.
 */
public enum RequestType {
    EGetRecAdvt, //获取推荐广告
    EGetRecAdvtDefault, //获取默认推荐广告
    EGetRecSkin, //获取推荐皮肤
}
