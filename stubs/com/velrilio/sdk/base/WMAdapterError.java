// Stand-in for the mediation host SDK's adapter error: a code and a message.
package com.velrilio.sdk.base;

public class WMAdapterError {

    private final int code;
    private final String message;

    public WMAdapterError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
