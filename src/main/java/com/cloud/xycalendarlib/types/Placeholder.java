/*
 * Declares an empty class with no fields or methods.
 */
package com.cloud.xycalendarlib.types;

public class Placeholder {
}
