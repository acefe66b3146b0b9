/*
 * Pairs a parameter name with a URI string. Both setters ignore null, so neither field is ever
 * null and each starts empty. getData returns the URI.
 */
package com.android.httplib.request;

import com.android.httplib.HttpBase;

public class NameUriValuePair {
	private String mName 	= HttpBase.KEmptyValue;

	private String mUri 	= HttpBase.KEmptyValue;
	
	public NameUriValuePair(String name, String uri) {
		setName(name);
		setUri(uri);
	}

	public String getData() {
		return mUri;
	}
	
	public String getName() {
		return mName;
	}

	public void setName(String name) {
		if(null != name){
			mName = name;
		}
	}
	
	public void setUri(String uri){
		if(null != uri){
			mUri = uri;
		}
	}
}
