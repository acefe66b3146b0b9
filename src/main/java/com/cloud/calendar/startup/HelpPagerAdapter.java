/*
 * Serves HelpActivity's pre-built page views to its ViewPager through the View-container
 * PagerAdapter callbacks. No pages are created here: instantiateItem adds the view stored at that
 * position and returns it as the item key, destroyItem removes it, and isViewFromObject depends on
 * that key being the view itself. No state is saved or restored.
 */
package com.cloud.calendar.startup;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class HelpPagerAdapter extends PagerAdapter {

    final HelpActivity activity;

    public HelpPagerAdapter(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) activity.pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) activity.pages.get(position), 0);
        return activity.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

}
