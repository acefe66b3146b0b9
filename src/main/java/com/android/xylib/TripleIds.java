/*
 * Holds three fixed integer identifier constants as public static fields.
 */
package com.android.xylib;

public final class TripleIds {
    public static final int FIRST_ID = 0x7f030003;
    public static final int SECOND_ID = 0x7f03001b;
    public static final int THIRD_ID = 0x7f03001c;
}
