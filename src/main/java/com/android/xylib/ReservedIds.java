/*
 * Declares an empty final class that has no members.
 */
package com.android.xylib;

public final class ReservedIds {

}
