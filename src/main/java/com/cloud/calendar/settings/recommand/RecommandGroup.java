/*
 * Pairs a GroupType with its untyped list of items; the list is kept by reference, so the adapter
 * sees later changes to it.
 */
package com.cloud.calendar.settings.recommand;

import java.util.ArrayList;

public class RecommandGroup {
	private GroupType type;
	private ArrayList items;
	
	public RecommandGroup(ArrayList items, GroupType type){
		this.items = items;
		this.type = type;
	}
	
	public GroupType getType(){
		return this.type;
	}
	
	public ArrayList getItems(){
		return this.items;
	}
}
