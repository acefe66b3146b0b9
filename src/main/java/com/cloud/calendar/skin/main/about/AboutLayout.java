/*
 * Computes scaled positions and text sizes for the about screen's text slots from base coordinates
 * multiplied by a factor fixed at construction. Either layoutPortrait or layoutLandscape builds
 * one holder per slot through createText and stores it with putItem. getItem then reads the
 * holders back. Both methods put the same fourteen slots, so calling one after the other replaces
 * every entry. The class also carries three colour ints through plain setters and getters.
 */
package com.cloud.calendar.skin.main.about;

import android.graphics.Paint;

import com.android.xylib.style.ElementHolder;
import com.android.xylib.style.ElementType;

import java.util.HashMap;

/**
 * layout of about skin
 */
public class AboutLayout {

    /**
     * Multiplier applied to every base coordinate and height; with 1.5, a base top of 309 becomes
     * 463.5 before truncation.
     */
    private float scale;

    /**
     * Raw map from AboutItem to ElementHolder; getItem casts each value back on the way out.
     */
    private HashMap items;

    /**
     * Each of the three colours stays 0 until its setter runs.
     */
    private int detailColor;

    private int highlightColor;

    private int titleColor;

    /**
     * The map starts empty, so getItem returns null for every slot until a layout method has run.
     */
    public AboutLayout(float scale) {
        items = new HashMap();
        this.scale = scale;
    }

    /**
     * Packs a text slot into a holder: the truncated left goes to x, the truncated
     * bottom (top + height) to y, and the height to size. With scale 1.5, left 345
     * and top 309 with height 40 give x 517, y 523 and size 60.
     */
    private ElementHolder createText(float left, float top, float height, Paint.Align align) {
        ElementHolder holder = new ElementHolder();
        holder.setType(ElementType.EText);
        holder.setX((int)left);
        holder.setY((int)(top + height));
        holder.setSize((int) height);
        holder.setAlign(align);
        return holder;
    }

    public ElementHolder getItem(AboutItem item) {
        // Returns null for any slot that has not been put, which always includes EEnd.
        return (ElementHolder) items.get(item);
    }

    /**
     * Centred items sit at base x 345 and the detail rows use columns 85, 195 and 321. Rows start
     * at tops 496, 566 and 636, 70 apart, with each blog entry 7 lower and 28 high instead of 38.
     */
    public void layoutPortrait() {
        ElementHolder holder;

        float left;

        left = 345 * scale;
        holder = createText(left, scale * 309, scale * 40, Paint.Align.CENTER);
        putItem(AboutItem.EAboutTitle, holder);

        left = 345 * scale;
        holder = createText(left, scale * 386, scale * 36, Paint.Align.CENTER);
        putItem(AboutItem.EDesp, holder);

        left = scale * 85;
        holder = createText(left, scale * 496, scale * 38, Paint.Align.LEFT);
        putItem(AboutItem.EMarketTitle, holder);

        // From here, left, top and height are truncated before createText adds them. The y
        // can therefore be up to one lower than summing the floats, as layoutLandscape does.
        left = (int)(scale * 195);
        holder = createText(left, scale * 496, scale * 38, Paint.Align.LEFT);
        putItem(AboutItem.EMarketName, holder);

        left = (int)(scale * 321);
        holder = createText(left, (int)(scale * 503), (int)(scale * 28), Paint.Align.LEFT);
        putItem(AboutItem.EMarketBlog, holder);

        left = (int)(scale * 85);
        // With scale 1.25, the top 707.5 and height 47.5 truncate to 707 and 47, giving y 754
        // where the float sum would give 755.
        holder = createText(left, (int)(scale * 566), (int)(scale * 38), Paint.Align.LEFT);
        putItem(AboutItem.EProgramTitle, holder);

        left = (int)(scale * 195);
        holder = createText(left, (int)(scale * 566), (int)(scale * 38), Paint.Align.LEFT);
        putItem(AboutItem.EProgramName, holder);

        left = (int)(scale * 321);
        holder = createText(left, (int)(scale * 573), (int)(scale * 28), Paint.Align.LEFT);
        putItem(AboutItem.EProgramBlog, holder);

        left = (int)(scale * 85);
        holder = createText(left, (int)(scale * 636), (int)(scale * 38), Paint.Align.LEFT);
        putItem(AboutItem.EProductTitle, holder);

        left = (int)(scale * 195);
        holder = createText(left, (int)(scale * 636), (int)(scale * 38), Paint.Align.LEFT);
        putItem(AboutItem.EProductName, holder);

        left = (int)(scale * 321);
        holder = createText(left, (int)(scale * 643), (int)(scale * 28), Paint.Align.LEFT);
        putItem(AboutItem.EProductBlog, holder);

        // EHomepage takes the same top and height as the program row, at 566 and 38. The truncated
        // centre left computed here is also reused by the two items below.
        left = (int)(345 * scale);
        holder = createText(left, (int)(scale * 566), (int)(scale * 38), Paint.Align.CENTER);
        putItem(AboutItem.EHomepage, holder);

        holder = createText(left, (int)(scale * 780), (int)(scale * 34), Paint.Align.CENTER);
        putItem(AboutItem.EVersion, holder);

        holder = createText(left, (int)(scale * 830), (int)(scale * 28), Paint.Align.CENTER);
        putItem(AboutItem.EReleaseDate, holder);
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Stores the holder under its slot, replacing any holder already there, so a second layout
     * call overrides each slot it sets.
     */
    public void putItem(AboutItem type, ElementHolder item) {
        if (!items.containsKey(type)) {
            items.remove(type);
        }

        items.put(type, item);
    }

    /**
     * Coordinates stay floats until createText truncates them, unlike most of layoutPortrait. Most
     * slots sit 230 further right and 230 higher than in portrait: columns 85, 195 and 321 become
     * 315, 425 and 551, the centre 345 becomes 575, and row tops 496 to 636 become 266 to 406. The
     * description moves up by 224 instead, from 386 to 162.
     */
    public void layoutLandscape() {
        ElementHolder holder;

        float left;

        left = 575 * scale;
        holder = createText(left, scale * 79, scale * 40, Paint.Align.CENTER);
        putItem(AboutItem.EAboutTitle, holder);

        left = 575 * scale;
        holder = createText(left, scale * 162, scale * 36, Paint.Align.CENTER);
        putItem(AboutItem.EDesp, holder);

        left = scale * 315;
        holder = createText(left, scale * 266, scale * 38, Paint.Align.LEFT);
        putItem(AboutItem.EMarketTitle, holder);

        left = scale * 425;
        holder = createText(left, scale * 266, scale * 38, Paint.Align.LEFT);
        putItem(AboutItem.EMarketName, holder);

        left = 551 * scale;
        holder = createText(left, scale * 273, scale * 28, Paint.Align.LEFT);
        putItem(AboutItem.EMarketBlog, holder);

        left = scale * 315;
        holder = createText(left, scale * 336, scale * 38, Paint.Align.LEFT);
        putItem(AboutItem.EProgramTitle, holder);

        left = scale * 425;
        holder = createText(left, scale * 336, scale * 38, Paint.Align.LEFT);
        putItem(AboutItem.EProgramName, holder);

        left = 551 * scale;
        holder = createText(left, scale * 343, scale * 28, Paint.Align.LEFT);
        putItem(AboutItem.EProgramBlog, holder);

        left = scale * 315;
        holder = createText(left, scale * 406, scale * 38, Paint.Align.LEFT);
        putItem(AboutItem.EProductTitle, holder);

        left = scale * 425;
        holder = createText(left, scale * 406, scale * 38, Paint.Align.LEFT);
        putItem(AboutItem.EProductName, holder);

        left = 551 * scale;
        holder = createText(left, scale * 413, scale * 28, Paint.Align.LEFT);
        putItem(AboutItem.EProductBlog, holder);

        left = 575 * scale;
        // As in portrait, the homepage shares the program row's top of 336 and height of 38.
        holder = createText(left, scale * 336, scale * 38, Paint.Align.CENTER);
        putItem(AboutItem.EHomepage, holder);

        left = 575 * scale;
        // Version and release date are placed 50 apart, at tops 550 and 600, matching portrait's
        // 780 and 830 moved up by 230.
        holder = createText(left, scale * 550, scale * 34, Paint.Align.CENTER);
        putItem(AboutItem.EVersion, holder);

        left = 575 * scale;
        holder = createText(left, scale * 600, scale * 28, Paint.Align.CENTER);
        putItem(AboutItem.EReleaseDate, holder);
    }

    /**
     * The title, highlight and detail colours are only stored here; neither layout method reads them.
     */
    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setDetailColor(int detailColor) {
        this.detailColor = detailColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getDetailColor() {
        return detailColor;
    }
}
