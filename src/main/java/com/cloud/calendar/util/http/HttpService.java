/*
 * Background Service that owns a FetchController from onCreate to onDestroy and registers itself
 * as the controller's listener. It cannot be bound, and it does nothing with start requests or
 * results.
 */
package com.cloud.calendar.util.http;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HttpService extends Service implements ResultListener {
    
    private FetchController controller;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        controller = new FetchController(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops any running fetch before the controller is dropped.
        if (controller != null) {
            controller.cancel();
            controller = null;
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onResult(FetchState state) {
        
    }
    
}
