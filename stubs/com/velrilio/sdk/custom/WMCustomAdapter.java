// Stand-in for the mediation host SDK: what its ad adapter bases share. Each call to the host is
// reported as one log line: the adapter's class name, the call and its arguments.
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomAdapter {

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract boolean isReady();

    public abstract void destroyAd();

    protected void report(String call, Object... args) {
        StringBuilder line = new StringBuilder(getClass().getSimpleName()).append(' ').append(call);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        SigmobLog.i(line.toString());
    }

    public void callLoadSuccess() {
        report("callLoadSuccess");
    }

    public void callLoadFail(WMAdapterError error) {
        report("callLoadFail", error);
    }
}
