/*
 * Pairs a list of skin items with the group type that decides which row layout the adapter builds
 * for them.
 */
package com.cloud.calendar.settings.skin;

import java.util.ArrayList;

public class SkinGroup
{
    private ArrayList skinItems;
    private SkinGroupType groupType;

    public SkinGroup(ArrayList skinItems, SkinGroupType groupType) {
        this.skinItems = skinItems;
        this.groupType = groupType;
    }

    public ArrayList getSkinItems() {
        return skinItems;
    }

    public SkinGroupType getGroupType() {
        return groupType;
    }
}
