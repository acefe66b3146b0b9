/*
 * Callback that receives the finished FetchState from HttpFetchTask on the UI thread.
 */
package com.cloud.calendar.util.http;

public interface ResultListener {
    
    void onResult(FetchState fetchState);
    
}
