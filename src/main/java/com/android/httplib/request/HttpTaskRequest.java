/*
 * Describes one HTTP request: a method code, a URL, a list of name/value parameters and a second
 * list used for uploads. Static factories choose the method and call private constructors that
 * chain through the setters, so a null URL becomes the empty string. Only newPost with parameters
 * also logs the combined URL, and only in develop mode. The setters are public, so a request can
 * be changed after it is created.
 */
package com.android.httplib.request;

import com.android.httplib.HttpBase;
import com.android.httplib.LogHttp;

import java.util.List;

import org.apache.http.NameValuePair;

public class HttpTaskRequest {
	public static final int METHOD_GET 		= 0;
	
	public static final int METHOD_POST 	= 1;
	
	public static final int METHOD_UPLOAD	= 2;
	
	private static final String TAG = HttpTaskRequest.class.getSimpleName();
	/**
	 * Default kept by newInstance, which sets no method.
	 */
	private int mMethod = METHOD_POST;
	private String mUrl = HttpBase.KEmptyValue;
	private List mParams;
	private List mByteParams;
	
	public List getByteParams() {
		return mByteParams;
	}

	private HttpTaskRequest() {

	}

	private HttpTaskRequest(String url, int method) {
		this.setUrl(url);
		this.setMethod(method);
	}

	private HttpTaskRequest(String url, int method, List params) {
		this(url, method);
		setParams(params);
	}
	
	/**
	 * Upload requests always get METHOD_UPLOAD, whatever else is passed in.
	 */
	private HttpTaskRequest(String url, List params, List byteParams){
		this(url, METHOD_UPLOAD, params);
		setByteParams(byteParams);
	}

	public static HttpTaskRequest newGet(String url) {
		return new HttpTaskRequest(url, METHOD_GET);
	}

	public static HttpTaskRequest newGet(String url, List params) {
		return new HttpTaskRequest(url, METHOD_GET, params);
	}

	public static HttpTaskRequest newInstance() {
		return new HttpTaskRequest();
	}

	public static HttpTaskRequest newPost(String url) {
		return new HttpTaskRequest(url, METHOD_POST);
	}

	public static HttpTaskRequest newPost(String url, List params) {
		printUrl(url, params);
		return new HttpTaskRequest(url, METHOD_POST, params);
	}
	
	public static HttpTaskRequest newUpload(String url, List params, List byteParams){
		return new HttpTaskRequest(url, params, byteParams);
	}

	/**
	 * Returns at once unless in develop mode. Any query already in the URL is dropped and replaced
	 * by the params joined with "&". For example, "/p?x=1" with a=1 and b=2 logs "/p?a=1&b=2".
	 * Each list element is cast to NameValuePair, so any other element type throws.
	 */
	private static void printUrl(String url, List params) {
		if (false == LogHttp.isDevelopMode()) {
			return;
		}

		StringBuffer sb = new StringBuffer();
		int index = url.indexOf("?");

		String baseUrl = url;
		if (-1 != index) {
			baseUrl = url.substring(0, index);
		}

		if (null != params) {
			for (int i = 0; i < params.size(); ++i) {

				sb.append(((NameValuePair) params.get(i)).getName()).append("=")
						.append(((NameValuePair) params.get(i)).getValue());
				sb.append("&");
			}
		}

		String paramText = new String(sb);
		// no parameters means there is no trailing "&" to cut off
		int lastAmp = paramText.lastIndexOf("&");
		String parmStr = lastAmp == -1 ? paramText : paramText.substring(0, lastAmp);

		// A blank parameter string leaves the base URL without a trailing "?".
		String fullUrl = baseUrl + (parmStr.trim().length() == 0 ? "" : ("?" + parmStr));

		LogHttp.d(TAG, "fullUrl = " + fullUrl);
	}

	public int getMethod() {
		return mMethod;
	}

	public List getParams() {
		return mParams;
	}

	public String getUrl() {
		return mUrl;
	}

	public boolean isGetMethod() {
		return METHOD_GET == getMethod();
	}

	public void setByteParams(List byteParams){
		mByteParams = byteParams;
	}
	
	public void setMethod(int method) {
		this.mMethod = method;
	}

	public void setParams(List params) {
		mParams = params;
	}

	public void setUrl(String url) {
		// A null URL becomes the empty string, so getUrl does not return null for a value set
		// through this setter.
		mUrl = (null == url) ? HttpBase.KEmptyValue : url;
	}

}
