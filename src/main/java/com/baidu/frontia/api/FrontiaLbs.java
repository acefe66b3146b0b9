/*
 * Acts as the process-wide location module. One FrontiaLbs wraps a LocationManagerImpl, receives
 * the API key through init, and forwards current-location, nearby-user and nearby-POI queries to
 * that manager. Each query wraps the caller's listener in a new holder object and gives the
 * manager that holder's query listener.
 */
package com.baidu.frontia.api;

import android.content.Context;

import com.baidu.frontia.framework.IModule;
import com.baidu.frontia.module.lbs.LocationManagerImpl;

public class FrontiaLbs implements IModule {
    private final static String LOCK_NAME = "FrontiaLocation";
    private static volatile FrontiaLbs instance = null;
    private LocationManagerImpl locationManager;

    private FrontiaLbs(Context context) {
        locationManager = new LocationManagerImpl(context);
    }

    public static FrontiaLbs newInstance(Context context) {
        // A null context returns null without building anything.
        if (context == null) {
            return null;
        }

        if (instance == null) {
            // Double-checked creation, locked on a String constant. Instance is volatile, so a
            // thread that skips the lock sees it fully built.
            synchronized (LOCK_NAME) {
                if (instance == null) {
                    // Only the context from the first call that creates the instance is used.
                    // Later calls return the existing instance, whatever context they pass.
                    instance = new FrontiaLbs(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void init(String apiKey) {
        // Every query goes through this one manager, so the key set here applies to all of them.
        locationManager.setApiKey(apiKey);
    }

    public void getCurrentLocation(FrontiaLbsListener$GetCurrentLocationListener listener) {
        locationManager.getCurrentLocation(new LbsCurrentLocationHolder(this, listener)
                .getQueryListener());
    }

    public void getNearFrontiaUsers(int pageNo, int pageSize,
                                    FrontiaLbsListener$GetNearUsersListener listener) {
        // pageNo and pageSize reach the manager unchanged, with no range check here.
        locationManager.getNearUsers(pageNo, pageSize, new LbsNearUsersHolder(this, listener)
                .getQueryListener());
    }

    public void getNearPOIs(FrontiaLbsListener$GetNearPOIsListener listener) {
        locationManager.getNearPOIs(new LbsNearPOIsHolder(this, listener).getQueryListener());
    }
}
