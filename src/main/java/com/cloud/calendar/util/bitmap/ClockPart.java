package com.cloud.calendar.util.bitmap;

/**
 * Parts of the analog clock face; getPartBitmap maps each to an image name.
 */
public enum ClockPart {
    EAm,
    EPm,
    EHour,
    EMinute,
    /**
     * ETop maps to analog_top, the only name without "ta".
     */
    ETop,
}
