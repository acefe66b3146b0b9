package com.android.xylib.asyncImage;

/**
 * Pairs a task with its varargs payload: the result is at index 0, or the whole array is the
 * progress values.
 */
class TaskMessage {
    final BackgroundTask2 task;
    final Object data[];
    TaskMessage(BackgroundTask2 task,Object... data){
        this.task=task;
        this.data=data;
    }
}
