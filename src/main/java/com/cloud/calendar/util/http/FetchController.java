/*
 * Keeps at most one HttpFetchTask running for a listener. Each fetch stops the previous task
 * before starting a new one for its request type, and cancel stops the task without a replacement.
 */
package com.cloud.calendar.util.http;

public class FetchController {

    private HttpFetchTask task;

    private ResultListener listener = null;

    public FetchController(ResultListener listener) {
        this.listener = listener;
    }

    public void fetchAdvt() {
        if (task != null) {
            task.stop();
            task = null;
        }

        // An AsyncTask can execute only once, so each fetch creates a fresh task rather than
        // reusing the stopped one.
        task = new HttpFetchTask();
        task.setListener(listener);
        task.execute(RequestType.EGetRecAdvt);
    }
    
    public void fetchDefaultAdvt() {
        if (task != null) {
            task.stop();
            task = null;
        }

        task = new HttpFetchTask();
        task.setListener(listener);
        task.execute(RequestType.EGetRecAdvtDefault);
    }
    
    public void fetchSkin() {
        if (task != null) {
            task.stop();
            task = null;
        }
        
        task = new HttpFetchTask();
        task.setListener(listener);
        task.execute(RequestType.EGetRecSkin);
    }

    public void cancel() {
        if (task != null) {
            task.stop();
            task = null;
        }
    }

}
