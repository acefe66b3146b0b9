package com.android.xylib.asyncImage;

/**
 * These are the lifecycle states a task can be in. They only move forward: PENDING, then RUNNING,
 * then FINISHED.
 */
public enum LoadState2 {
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
    FINISHED,
}
