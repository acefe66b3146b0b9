/*
 * Holds a single fixed integer identifier constant as a public static field.
 */
package com.android.xylib;

public final class SingleIds {
    public static final int ID = 0x7f040000;
}
