package com.dravitia.sdklibs.tasks;

/**
 * Outcome of an asynchronous task: one onSuccess or one onFailed, and any number of events.
 */
public interface TaskCallback<T> {
    void onSuccess(T result);

    void onFailed(ErrorInfo error);

    /**
     * A default no-op, so callers need only implement success and failure.
     */
    default void onEvent(TaskEventBundle bundle) {
    }
}
