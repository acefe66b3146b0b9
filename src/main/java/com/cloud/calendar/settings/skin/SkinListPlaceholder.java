/*
 * Declares an empty public class with no fields or methods.
 */
package com.cloud.calendar.settings.skin;

public class SkinListPlaceholder
{
}
