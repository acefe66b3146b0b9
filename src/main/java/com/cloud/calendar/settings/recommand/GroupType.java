/*
 * Tags a recommendation group as either the advertisement list or the skin list.
 */
package com.cloud.calendar.settings.recommand;

public enum GroupType {
    EAdvt, ESkin
}
