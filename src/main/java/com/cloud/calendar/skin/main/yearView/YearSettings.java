/*
 * Holds year-view styling read by YearView and YearPreviewHolder: ElementHolder entries keyed by
 * YearPart and switches for the zodiac animal, logo and foreground layers.
 */
package com.cloud.calendar.skin.main.yearView;

import com.android.xylib.style.ElementHolder;

import java.util.HashMap;

public class YearSettings {

    private HashMap items = new HashMap();

    private boolean showAnimal;
    private boolean showLogo;
    private boolean showFg;

    /**
     * Returns null for a part never set; updateLogo treats that as hiding the logo, while the
     * other readers use the result directly.
     */
    public ElementHolder getItem(YearPart item) {
        return (ElementHolder) this.items.get(item);
    }

    public void setItem(YearPart key, ElementHolder item) {
        if (this.items.containsKey(key)) {
            this.items.remove(key);
        }
        this.items.put(key, item);
    }

    public void setShowLogo(boolean value) {
        this.showLogo = value;
    }

    public boolean isShowLogo() {
        return this.showLogo;
    }

    public void setShowFg(boolean value) {
        this.showFg = value;
    }

    public boolean isShowFg() {
        return this.showFg;
    }

    public void setShowAnimal(boolean value) {
        this.showAnimal = value;
    }

    public boolean isShowAnimal() {
        return this.showAnimal;
    }
}
