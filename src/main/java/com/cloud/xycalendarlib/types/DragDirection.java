/*
 * Names three drag states: none, horizontal and vertical.
 */
package com.cloud.xycalendarlib.types;

public enum DragDirection {
    EDragNone,
    EDragHorizontal,
    EDragVertical,
}
