// Stand-in for the mediation host SDK's logger: writes each line to android.util.Log.
package com.czhj.sdk.logger;

import android.util.Log;

public class SigmobLog {

    public static void i(String msg) {
        Log.i("SigmobLog", msg);
    }
}
