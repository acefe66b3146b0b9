package com.cloud.calendar.skin.main.clock;

/**
 * 时钟元素
 *
 */
public enum ClockElement {

    /** Am上午 */
    EAm,

    /** Pm下午 */
    EPm,

    /** 小时的左侧数字 */
    EHourTens,

    /** 小时的右侧数字 */
    EHourUnits,

    /** 分钟的左侧数字 */
    EMinuteTens,

    /** 分钟的右侧数字 */
    EMinuteUnits,

    /** :号 */
    EColon,

    /** 模拟时钟 */
    EAnalog,

    /** 结束 */
    EEnd
}
