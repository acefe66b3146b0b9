/*
 * Pairs a parameter name with raw bytes. setName ignores null, so the name stays a non-null string
 * that starts empty. The data may stay null.
 */
package com.android.httplib.request;

import com.android.httplib.HttpBase;

public class NameByteValuePair {
	private String mName 	= HttpBase.KEmptyValue;

	private byte[] mData 	= null;
	
	public NameByteValuePair() {

	}

	public NameByteValuePair(String name, byte[] value) {
		setName(name);
		setData(value);
	}

	public byte[] getData() {
		return mData;
	}
	
	public String getName() {
		return mName;
	}

	public void setData(byte[] data) {
		mData = data;
	}

	public void setName(String name) {
		if(null != name){
			mName = name;
		}
	}
}
