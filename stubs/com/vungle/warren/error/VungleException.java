// Stand-in for the Vungle 6 SDK's error, which no registry serves: a failure with its code.
package com.vungle.warren.error;

public class VungleException extends Exception {
    private final int mExceptionCode;

    public VungleException(int exceptionCode) {
        super("Vungle error code " + exceptionCode);
        mExceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return mExceptionCode;
    }
}
