/*
 * Holds day-view styling: a map from DayViewElement to ElementHolder layout entries, plus text
 * color, shadow color and offsets, and the foreground and shadow switches. Values are plain fields
 * set and read through accessors, and none are checked here.
 */
package com.cloud.calendar.skin.main.dayView;

import com.android.xylib.style.ElementHolder;

import java.util.HashMap;

public class DayViewSettings {

    /**
     * Raw map keyed by DayViewElement; getItem returns null for a key that was never set, so
     * callers must handle a missing element.
     */
    private HashMap items = new HashMap();

    private int textColor;
    private int shadowColor;
    private int shadowOffsetX;
    private int shadowOffsetY;
    private boolean showFg;
    private boolean useShadow;

    public ElementHolder getItem(DayViewElement item) {
        return (ElementHolder) this.items.get(item);
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
    }

    /**
     * put replaces any earlier holder under the same key, so each element keeps at most one
     * holder.
     */
    public void setItem(DayViewElement key, ElementHolder item) {
        if (!this.items.containsKey(key)) {
            this.items.remove(key);
        }
        this.items.put(key, item);
    }

    public void setShowFg(boolean value) {
        this.showFg = value;
    }

    public boolean isShowFg() {
        return this.showFg;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setUseShadow(boolean value) {
        this.useShadow = value;
    }

    public boolean isUseShadow() {
        return this.useShadow;
    }

    public int getShadowColor() {
        return this.shadowColor;
    }

    public void setShadowOffsetX(int offsetX) {
        this.shadowOffsetX = offsetX;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public void setShadowOffsetY(int offsetY) {
        this.shadowOffsetY = offsetY;
    }

    public int getShadowOffsetX() {
        return this.shadowOffsetX;
    }

    public int getShadowOffsetY() {
        return this.shadowOffsetY;
    }
}
