/*
 * Keys for the per-element holders in DayViewSettings; EEnd is the final constant.
 */
package com.cloud.calendar.skin.main.dayView;

public enum DayViewElement {
    EWholeDateExceptDay,
    EWeekNumber,
    EWeekDay,
    EDayNumber,
    ELunar,
    ESolar,
    EFestival1,
    EFestival2,
    EEnd
}
