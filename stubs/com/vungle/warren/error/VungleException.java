// Stand-in for the Vungle SDK's error: a message and a code, which a() returns.
package com.vungle.warren.error;

public class VungleException extends Exception {

    public static final int NO_APP_ID = 6;
    public static final int NOT_INITIALIZED = 9;
    public static final int CANT_PLAY = 10;

    private final int code;

    public VungleException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int a() {
        return code;
    }
}
