package com.android.xylib.asyncImage;

/**
 * Request lifecycle from PENDING through RUNNING to FINISHED. The states only move forward.
 */
public enum LoadState {
    /**
     * Indicates that the task has not been executed yet.
     */
    PENDING,
    /**
     * Indicates that the task is running.
     */
    RUNNING,
    /**
     * Indicates that the task has finished.
     */
    FINISHED
}
