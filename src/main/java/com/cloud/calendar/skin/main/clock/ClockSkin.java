/*
 * Holds the settings of one clock skin: an ElementHolder per ClockElement kept in a map, plus the
 * display mode and an enabled flag. setMode and setEnabled store the new value and return true
 * only when it differs from the current one, and return false without changes otherwise.
 */
package com.cloud.calendar.skin.main.clock;

import com.android.xylib.style.ElementHolder;

import java.util.HashMap;

/**
 * 时钟
 *
 */
public class ClockSkin {

    /** 该皮肤的元素信息 */
    private HashMap elementInfos = new HashMap();

    /** 时钟显示模式 */
    private ClockMode mode;
    private boolean enabled;

    /**
     * 获取元素信息
     */
    public ElementHolder getElementInfo(ClockElement element) {
        // Returns null for an element that was never set.
        return (ElementHolder) elementInfos.get(element);
    }

    /**
     * 添加元素信息
     */
    public void setElementInfo(ClockElement element, ElementHolder elementInfo) {
        if(elementInfos.containsKey(element)) {
            elementInfos.remove(element);
        }
        elementInfos.put(element, elementInfo);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean setMode(ClockMode mode) {
        if(this.mode != mode) {
            this.mode = mode;
            return true;
        }

        return false;
    }

    public boolean setEnabled(boolean enabled) {
        if(this.enabled != enabled){
            this.enabled = enabled;
            return true;
        }

        return false;
    }

    public ClockMode getMode() {
        return mode;
    }
}
