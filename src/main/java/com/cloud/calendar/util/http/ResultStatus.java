/*
 * Outcome codes that the fetch code stores in FetchState for listeners.
 */
package com.cloud.calendar.util.http;

public enum ResultStatus {
    EUnKnow,
    ESucceed,
    EFailed,
    ENotFound,
    ECancel,
}
