/*
 * Holds three public static arrays of fixed integer identifier values.
 */
package com.android.xylib;

public final class AttrIds {
    public static final int[] ATTRS_FIRST = new int[]{0x7f010000,0x7f010001};
    public static final int[] ATTRS_SECOND = new int[]{0x7f010008};
    public static final int[] ATTRS_THIRD = new int[]{0x7f010002,0x7f010003,0x7f010004,0x7f010005,0x7f010006,0x7f010007};
}
