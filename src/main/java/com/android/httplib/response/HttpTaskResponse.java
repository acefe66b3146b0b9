/*
 * A type shared by all task responses; it declares no methods.
 */
package com.android.httplib.response;

public interface HttpTaskResponse {
}
