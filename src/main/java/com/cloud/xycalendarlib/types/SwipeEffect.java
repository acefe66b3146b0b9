/*
 * Names three swipe effect styles: gradient, move and stack.
 */
package com.cloud.xycalendarlib.types;

public enum SwipeEffect {
    EGradient,
    EMove,
    EStack,
}
