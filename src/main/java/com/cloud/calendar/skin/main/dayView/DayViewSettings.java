package com.cloud.calendar.skin.main.dayView;

import com.android.xylib.style.ElementHolder;

import java.util.HashMap;

/**
 * Holds the layout and visibility options for the day view, with one element holder per day view
 * element.
 */
public class DayViewSettings {

    /**
     * Keys are DayViewElement values and values are ElementHolder objects; the raw map does not
     * enforce this.
     */
    private HashMap items = new HashMap();

    private int cellWidth;
    private int cellHeight;
    private int marginLeft;
    private int marginTop;
    private boolean showWeekNumber;
    private boolean showLunar;

    /**
     * Returns null for an element that was never set.
     */
    public ElementHolder getItem(DayViewElement item) {
        return (ElementHolder) this.items.get(item);
    }

    public void setCellHeight(int height) {
        this.cellHeight = height;
    }

    /**
     * Stores the holder for the key, replacing any previous holder, since put overwrites an
     * existing entry.
     */
    public void setItem(DayViewElement key, ElementHolder item) {
        if (!this.items.containsKey(key)) {
            this.items.remove(key);
        }
        this.items.put(key, item);
    }

    public void setShowWeekNumber(boolean value) {
        this.showWeekNumber = value;
    }

    public boolean isShowWeekNumber() {
        return this.showWeekNumber;
    }

    public void setCellWidth(int width) {
        this.cellWidth = width;
    }

    public void setShowLunar(boolean value) {
        this.showLunar = value;
    }

    public boolean isShowLunar() {
        return this.showLunar;
    }

    public int getCellHeight() {
        return this.cellHeight;
    }

    public void setMarginLeft(int leftMargin) {
        this.marginLeft = leftMargin;
    }

    public int getCellWidth() {
        return this.cellWidth;
    }

    public void setMarginTop(int topMargin) {
        this.marginTop = topMargin;
    }

    public int getMarginLeft() {
        return this.marginLeft;
    }

    public int getMarginTop() {
        return this.marginTop;
    }
}
