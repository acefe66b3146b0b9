/*
 * Startup activity that initializes the App globals, shows the splash bitmap and logs an analytics
 * event, then starts a session. After 500 ms it routes to the help tutorial on first run and to
 * the calendar otherwise. App.initialize and App.prepare run before BitmapPool loads the splash
 * bitmap.
 */
package com.cloud.calendar.startup;

import android.os.Bundle;
import android.widget.ImageView;

import com.android.xylib.startup.SplashActivity;
import com.cloud.calendar.R;
import com.cloud.calendar.analytics.Analytics;
import com.cloud.calendar.container.CalendarActivity;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.util.bitmap.BitmapPool;
import com.cloud.xycalendarlib.helper.TransitionType;

 public class SplashScreen extends SplashActivity {
    private ImageView splashImage;
    final private long splashDelay = 500;
    @Override
    protected void initLibrary() {
        com.cloud.xycalendarlib.helper.ActivityTransition.applyTransition(this, TransitionType.EOnlyForSplash);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splash);
        App.initialize();
        App.prepare();
        splashImage = (ImageView)findViewById(R.id.splash_iv);
        splashImage.setImageBitmap(BitmapPool.getInstance().getSplashBitmap());
        Analytics.logEvent("ActivateFromLogo");
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.android.xylib.session.Session.start();
        SettingsPreferences pref = SettingsPreferences.getInstance();
        // The first-run flag is cleared before the launch is scheduled, so a later onStart goes
        // straight to the calendar.
        if(pref.isFirstRun()){
            pref.clearFirstRun();
            launchDelayed(HelpActivity.class, splashDelay);
        } else {
            launchDelayed(CalendarActivity.class, splashDelay);
        } 
    }    
}
