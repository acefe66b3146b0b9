/*
 * Declares an empty final class with no members or behavior.
 */
package com.cloud.xycalendarlib;

public final class CalendarLib {}
