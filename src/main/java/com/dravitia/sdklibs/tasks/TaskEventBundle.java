package com.dravitia.sdklibs.tasks;

/**
 * A named event reported through TaskCallback.onEvent while the task runs.
 */
public class TaskEventBundle<T> {
    public String name;
    public T data;

    /**
     * Both fields are public, so a receiver may read them directly.
     */
    public TaskEventBundle(String name, T data) {
        this.name = name;
        this.data = data;
    }
}
