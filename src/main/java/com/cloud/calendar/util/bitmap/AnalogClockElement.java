package com.cloud.calendar.util.bitmap;

/**
 * Parts of the analog clock face; getAnalogBitmap maps each to an image name.
 */
public enum AnalogClockElement {
    EAm,
    EPm,
    EHour,
    EMinute,
    ETop,
}
