// Stand-in for the mediation host SDK's network proxy base: init results are reported as log lines.
package com.velrilio.sdk.custom;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;

import java.util.Map;

public abstract class WMCustomAdapterProxy {

    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract String getNetworkSdkVersion();

    public abstract int getAdapterSdkVersion();

    public abstract void notifyPrivacyStatusChange();

    public abstract void initializeADN(Context context, Map<String, Object> requestInfo);

    public void callInitSuccess() {
        SigmobLog.i(getClass().getSimpleName() + " callInitSuccess");
    }

    public void callInitFail(int code, String message) {
        SigmobLog.i(getClass().getSimpleName() + " callInitFail " + code + " " + message);
    }
}
