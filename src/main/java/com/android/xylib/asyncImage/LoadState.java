package com.android.xylib.asyncImage;

/**
 * Request lifecycle from PENDING through RUNNING to FINISHED.
 */
public enum LoadState {
    PENDING,
    RUNNING,
    FINISHED
}
