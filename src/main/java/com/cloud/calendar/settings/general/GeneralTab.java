/*
 * Lays out and drives the general settings tab: a first-day-of-week row, a check-update row and a
 * dynamic-background on/off row. Each row is placed in absolute pixels, scaled from fixed base
 * values by the screen density. setParams must run first. It stores the tab's size, offset and
 * anchor index, then computeSizes scales the base metrics, bindViews looks up the child views and
 * wires clicks to the activity and touches to this class, and layoutViews sizes, colours and
 * places them. show and hide toggle the scroll container, the refresh methods recolour option
 * labels from current preferences, and touches only add press feedback.
 */
package com.cloud.calendar.settings.general;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.xylib.layout.LayoutParamsUtil;
import com.android.xylib.util.AppResources;
import com.android.xylib.util.CanvasUtils;
import com.cloud.calendar.R;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsActivity;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.main.about.AboutLayout;
import com.cloud.xycalendarlib.base.WeekStart;

public class GeneralTab implements View.OnTouchListener {

    private View tabView;
    private View scrollView;
    private View firstDayLayout;
    private View switcherLayout;
    private View checkUpdateLayout;
    private View firstDayAlign;
    private TextView firstDayValue;
    private TextView mondayText;
    private TextView sundayText;
    private TextView pointToCheckText;
    private TextView dynamicBgText;
    private TextView switcherOpenText;
    private TextView switcherCloseText;
    private TextView checkUpdateText;
    private SettingsActivity activity;
    private AboutLayout skinTheme;
    /**
     * Set by setParams: the tab's pixel size, and an extra pixel offset added to the
     * density-scaled anchor point.
     */
    private int contentWidth, contentHeight, offsetX, offsetY;
    /**
     * Index into basePoints choosing the tab's anchor; only 0 and 1 exist, so any other value
     * throws when layoutViews reads the array.
     */
    private int pointIndex;
    /**
     * Density-scaled copies of the base metrics below, recomputed on every setParams call.
     */
    private int sectionHeight, textSize, labelCenterX, valueCenterX;
    private float density;
    /**
     * Unscaled anchor positions of the tab; layoutViews multiplies the chosen one by density and
     * adds the offsets, e.g. index 1 at density 2 with zero offsets puts the tab at (536, 416).
     */
    private final Point[] basePoints = { new Point(0, 455), new Point(268, 208) };

    /**
     * Scaled by density to each row's height, e.g. 100 at density 2 gives 200 px.
     */
    private final int baseSectionHeight = 100;
    /**
     * Unscaled text size in px; at density 2 it becomes 72 px.
     */
    private final int baseTextSize = 36;
    /**
     * Unscaled horizontal centres of the label column and the value column that each row's text is
     * centred on.
     */
    private final int baseLabelCenterX = 198, baseValueCenterX = 478;

    /**
     * Only finds the tab root; show, hide and the refresh methods use fields that stay null until
     * setParams has bound the children.
     */
    public GeneralTab(SettingsActivity activity, View nestedView) {
        this.activity = activity;
        tabView = nestedView.findViewById(R.id.setting_tab_set);
    }

    /**
     * Recomputes all scaled metrics from the current density and theme before binding and laying
     * out, so layoutViews always sees values matching the latest setParams call.
     */
    private void computeSizes() {
        skinTheme = App.getThemeColors();
        density = App.getDensity();
        // The int cast truncates, so at density 1.5 the base 100 becomes 150 px and the text size
        // 36 becomes 54 px.
        sectionHeight = (int) (baseSectionHeight * density);
        textSize = (int) (baseTextSize * density);
        labelCenterX = (int) (baseLabelCenterX * density);
        valueCenterX = (int) (baseValueCenterX * density);

        // Binding must come before layout because layoutViews reads the bound views' text to
        // centre them.
        bindViews();
        layoutViews();
    }

    /**
     * Looks up every child under the tab root; the listener setters replace earlier ones, so
     * repeated setParams calls do not stack listeners.
     */
    private void bindViews() {
        scrollView = tabView.findViewById(R.id.setting_tab_set_sv);

        // first day layout
        firstDayAlign = tabView.findViewById(R.id.setting_tab_set_al_firstday);
        firstDayValue = (TextView) tabView.findViewById(R.id.setting_tab_set_tv_firstday);
        firstDayLayout = tabView.findViewById(R.id.setting_tab_set_ll_firstday);
        // Clicks go to the activity, which performs the action; the touch listener here only gives
        // press feedback.
        firstDayLayout.setOnClickListener(activity);
        firstDayLayout.setOnTouchListener(this);
        mondayText = (TextView) tabView.findViewById(R.id.setting_tab_set_tv_monday);
        sundayText = (TextView) tabView.findViewById(R.id.setting_tab_set_tv_sunday);

        // check update layout
        checkUpdateLayout = tabView.findViewById(R.id.setting_tab_set_ll_check_update);
        checkUpdateText = (TextView) tabView.findViewById(R.id.setting_tab_set_tv_check_update);
        pointToCheckText = (TextView) tabView.findViewById(R.id.setting_tab_set_tv_point_to_check);
        pointToCheckText.setOnClickListener(activity);
        pointToCheckText.setOnTouchListener(this);

        // switcher layout
        switcherLayout = tabView.findViewById(R.id.setting_tab_set_ll_switcher);
        switcherLayout.setOnClickListener(activity);
        switcherLayout.setOnTouchListener(this);
        dynamicBgText = (TextView) tabView.findViewById(R.id.setting_tab_set_tv_dynamic_bg);
        switcherOpenText = (TextView) tabView.findViewById(R.id.setting_tab_set_tv_switcher_open);
        switcherCloseText = (TextView) tabView.findViewById(R.id.setting_tab_set_tv_switcher_close);
    }

    /**
     * Centres text by assuming every character is textSize wide, so a run of n characters starts n
     * * textSize / 2 left of its column centre. Titles use the theme's title colour, the chosen
     * option the highlight colour and the other option the detail colour.
     */
    private void layoutViews() {
        int normalColor = skinTheme.getTitleColor();
        int selectedColor = skinTheme.getHighlightColor();
        int grayColor = skinTheme.getDetailColor();

        ViewGroup.LayoutParams sectionParams;
        ViewGroup.LayoutParams textParams;
        // TextView.setTextSize takes scaled units rather than px, so the pixel size is converted
        // back to dp.
        int textSizeDp = CanvasUtils.pxToDp(activity, textSize);
        SettingsPreferences pref = SettingsPreferences.getInstance();

        // First day
        firstDayValue.setTextSize(textSizeDp);
        firstDayValue.setTextColor(normalColor);
        // Vertically centres one text line in a row; at density 2, 200 / 2 - 72 / 2 gives a top of
        // 64 px, shared by every row.
        int top = sectionHeight / 2 - textSize / 2;
        // Example at density 2 with a 4-character label: 396 - 4 * 72 / 2 gives a left edge of 252
        // px.
        int firstDayOffsetX = labelCenterX - firstDayValue.getText().length() * textSize / 2;
        textParams = LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, firstDayOffsetX,
            top);
        firstDayValue.setLayoutParams(textParams);

        mondayText.setTextSize(textSizeDp);
        sundayText.setTextSize(textSizeDp);
        // Exactly one option is highlighted; any first-day value other than Monday highlights
        // Sunday.
        if (pref.getFirstDayType() == WeekStart.EMonday) {
            mondayText.setTextColor(selectedColor);
            sundayText.setTextColor(grayColor);
        } else {
            mondayText.setTextColor(grayColor);
            sundayText.setTextColor(selectedColor);
        }
        // Centres the two options as one block: two labels of the Monday text's length plus the
        // dimension resource gap converted to px. At density 1 with 1-character labels and a 20 px
        // gap, this gives 478 - (72 + 20) / 2 = 432.
        int firstDayOptionsX = valueCenterX
            - (mondayText.getText().length() * 2 * textSize + CanvasUtils.dpToPx(activity, AppResources
                .getDimension(R.dimen.setting_tab_set_right_part_second_margin_left))) / 2;
        ViewGroup.LayoutParams firstDayParams = LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, firstDayOptionsX, top);
        firstDayLayout.setLayoutParams(firstDayParams);

        // The row container spans the full content width at one section height.
        sectionParams = LayoutParamsUtil.createLinearParams(contentWidth, sectionHeight);
        firstDayAlign.setLayoutParams(sectionParams);

        // Check update
        checkUpdateText.setTextSize(textSizeDp);
        checkUpdateText.setTextColor(normalColor);
        int checkUpdateX = labelCenterX - checkUpdateText.getText().length() * textSize / 2;
        textParams = LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            checkUpdateX, top);
        checkUpdateText.setLayoutParams(textParams);

        pointToCheckText.setTextSize(textSizeDp);
        // Always drawn in the highlight colour, since it is the row's tappable action.
        pointToCheckText.setTextColor(selectedColor);
        int pointToCheckX = valueCenterX - pointToCheckText.getText().length() * textSize / 2;
        textParams = LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            pointToCheckX, top);
        pointToCheckText.setLayoutParams(textParams);

        sectionParams = LayoutParamsUtil.createLinearParams(contentWidth, sectionHeight);
        checkUpdateLayout.setLayoutParams(sectionParams);
        // This row container gets only a click listener and no touch feedback, and it is
        // registered here rather than in bindViews.
        checkUpdateLayout.setOnClickListener(activity);

        // Switcher
        dynamicBgText.setTextSize(textSizeDp);
        dynamicBgText.setTextColor(normalColor);
        int dynamicBgX = labelCenterX - dynamicBgText.getText().length() * textSize / 2;
        textParams = LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            dynamicBgX, top);
        dynamicBgText.setLayoutParams(textParams);

        switcherOpenText.setTextSize(textSizeDp);
        switcherCloseText.setTextSize(textSizeDp);
        // Same scheme as the first-day options: open is highlighted when the preference is on, and
        // close otherwise.
        if (pref.isDynamicBgSwitcher()) {
            switcherOpenText.setTextColor(selectedColor);
            switcherCloseText.setTextColor(grayColor);
        } else {
            switcherCloseText.setTextColor(selectedColor);
            switcherOpenText.setTextColor(grayColor);
        }
        // Same pair-centring formula as the first-day options, using the open label's length for
        // both halves.
        int switcherX = valueCenterX
            - (switcherOpenText.getText().length() * 2 * textSize + CanvasUtils.dpToPx(activity, AppResources
                .getDimension(R.dimen.setting_tab_set_right_part_second_margin_left))) / 2;
        sectionParams = LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            switcherX, top);
        switcherLayout.setLayoutParams(sectionParams);

        // The scroll container takes the whole content size, and the tab root is placed absolutely
        // at the scaled anchor plus the caller's offsets.
        sectionParams = LayoutParamsUtil.createLinearParams(contentWidth, contentHeight);
        scrollView.setLayoutParams(sectionParams);
        ViewGroup.LayoutParams tabParams = LayoutParamsUtil.createAbsoluteParamsFull(contentWidth, contentHeight,
            (int) (basePoints[pointIndex].x * density) + offsetX, (int) (basePoints[pointIndex].y * density) + offsetY);
        tabView.setLayoutParams(tabParams);
    }

    /**
     * Visibility is applied to the scroll container, not the tab root; the check skips a redundant
     * set.
     */
    public void show() {
        if (scrollView.getVisibility() != View.VISIBLE)
            scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Must be called before any other method; each call rebinds and relays the whole tab, so it
     * also serves after a size or density change.
     */
    public void setParams(int width, int height, int offsetXaxis, int offsetYaxis, int index) {
        contentWidth = width;
        contentHeight = height;
        offsetX = offsetXaxis;
        offsetY = offsetYaxis;
        pointIndex = index;

        computeSizes();
    }

    public void hide() {
        if (scrollView.getVisibility() != View.GONE)
            scrollView.setVisibility(View.GONE);
    }

    /**
     * Re-reads the first-day preference and recolours only the two option labels, leaving
     * positions untouched; it uses the theme read at the last setParams.
     */
    public void refreshFirstDayColors() {
        int grayColor = skinTheme.getDetailColor();
        int selectedColor = skinTheme.getHighlightColor();
        SettingsPreferences pref = SettingsPreferences.getInstance();
        if (pref.getFirstDayType() == WeekStart.EMonday) {
            mondayText.setTextColor(selectedColor);
            sundayText.setTextColor(grayColor);
        } else {
            mondayText.setTextColor(grayColor);
            sundayText.setTextColor(selectedColor);
        }
    }

    /**
     * Same as refreshFirstDayColors, for the dynamic-background switch.
     */
    public void refreshSwitcherColors() {
        int grayColor = skinTheme.getDetailColor();
        int selectedColor = skinTheme.getHighlightColor();
        if (SettingsPreferences.getInstance().isDynamicBgSwitcher()) {
            switcherOpenText.setTextColor(selectedColor);
            switcherCloseText.setTextColor(grayColor);
        } else {
            switcherCloseText.setTextColor(selectedColor);
            switcherOpenText.setTextColor(grayColor);
        }
    }

    /**
     * Press feedback for the three tappable views: down calls nudgeView with true, and up or
     * cancel with false, so a cancelled gesture also restores the view. Returning false leaves the
     * event unconsumed, so the activity's click listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.setting_tab_set_ll_firstday:
                        LayoutParamsUtil.nudgeView(true, firstDayLayout);
                        break;
                    case R.id.setting_tab_set_tv_point_to_check:
                        LayoutParamsUtil.nudgeView(true, pointToCheckText);
                        break;
                    case R.id.setting_tab_set_ll_switcher:
                        LayoutParamsUtil.nudgeView(true, switcherLayout);
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.setting_tab_set_ll_firstday:
                        LayoutParamsUtil.nudgeView(false, firstDayLayout);
                        break;
                    case R.id.setting_tab_set_tv_point_to_check:
                        LayoutParamsUtil.nudgeView(false, pointToCheckText);
                        break;
                    case R.id.setting_tab_set_ll_switcher:
                        LayoutParamsUtil.nudgeView(false, switcherLayout);
                        break;
                }
                break;
        }
        return false;
    }
}
