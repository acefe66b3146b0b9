/*
 * Holds two fixed integer identifier constants as public static fields.
 */
package com.android.xylib;

public final class PairIds {
    public static final int FIRST_ID = 0x7f060000;
    public static final int SECOND_ID = 0x7f060001;
}
