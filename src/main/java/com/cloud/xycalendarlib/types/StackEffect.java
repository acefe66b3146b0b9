/*
 * Names two stacking effect styles: gradient and stack.
 */
package com.cloud.xycalendarlib.types;

public enum StackEffect {
    EGradient,
    EStack,
}
