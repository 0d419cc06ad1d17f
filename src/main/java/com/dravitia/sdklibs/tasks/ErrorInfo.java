package com.dravitia.sdklibs.tasks;

/**
 * Error handed to TaskCallback.onFailed: a message, an optional error name and a numeric code.
 */
public class ErrorInfo {
    public String message;
    public String code;
    /**
     * Zero unless the three-argument constructor sets it.
     */
    public int errCode;

    public ErrorInfo(String message) {
        this.message = message;
    }

    public ErrorInfo(Throwable e) {
        // Uses e.toString(), so the message starts with the exception's class name.
        this(e.toString());
    }

    public ErrorInfo(String message, String code) {
        this.message = message;
        this.code = code;
    }

    public ErrorInfo(String message, String code, int errCode) {
        this(message, code);
        this.errCode = errCode;
    }
}
