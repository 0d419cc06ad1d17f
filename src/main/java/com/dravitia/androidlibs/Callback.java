package com.dravitia.androidlibs;

/**
 * Callback shapes for the android helpers.
 */
public interface Callback {
    /**
     * One-argument callback; the helpers here call it with their answer.
     */
    interface One<T> {
        void execute(T t);
    }
}
