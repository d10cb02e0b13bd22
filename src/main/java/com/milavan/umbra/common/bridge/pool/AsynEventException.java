package com.milavan.umbra.common.bridge.pool;

/**
 * Error of an asynchronous event: a code, or a message, and the exception that caused it.
 */
public class AsynEventException extends Exception {

    private int mCode;
    private Throwable mCatchException;

    public AsynEventException(int code) {
        super();
        mCode = code;
    }

    public AsynEventException(String msg) {
        super(msg);
    }

    public int getCode() {
        return mCode;
    }

    public Throwable getCatchException() {
        return mCatchException;
    }

    public AsynEventException setCatchException(Throwable e) {
        mCatchException = e;
        return this;
    }
}
