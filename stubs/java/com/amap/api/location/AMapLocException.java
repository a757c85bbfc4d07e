// Stand-in for the AMap location SDK's location error: 0 with a fix, else why there is none.
package com.amap.api.location;

public class AMapLocException {
    /** No location provider could be used: off, missing or not permitted. */
    public static final int ERROR_CODE_NO_PROVIDER = 1;

    private final int errorCode;

    AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
