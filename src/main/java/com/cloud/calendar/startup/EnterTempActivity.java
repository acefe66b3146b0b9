/*
 * A splash-style activity that applies the splash-only transition, shows the main_temp layout and,
 * through the inherited launchDelayed, starts CalendarActivity.
 */
package com.cloud.calendar.startup;

import android.os.Bundle;

import com.android.xylib.startup.SplashActivity;
import com.cloud.calendar.R;
import com.cloud.calendar.container.CalendarActivity;
import com.cloud.xycalendarlib.helper.TransitionType;

 public class EnterTempActivity extends SplashActivity {
    @Override
    protected void initLibrary() {
        com.cloud.xycalendarlib.helper.ActivityTransition.applyTransition(this, TransitionType.EOnlyForSplash);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_temp);
        // The 100 ms delay passes to the inherited launchDelayed, so main_temp is on screen
        // briefly before the calendar opens.
        launchDelayed(CalendarActivity.class, 100);
    }    
}
