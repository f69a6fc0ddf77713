/*
 * Connects the Vungle SDK to the mediation framework. It reports fixed adapter and SDK version
 * values, sends the mediation SDK's personal-data consent to Vungle, and starts Vungle with the
 * appId from the request info. Consent is sent both when the privacy status changes and just
 * before each init. The init result arrives later and is passed on through callInitSuccess or
 * callInitFail. The ad adapters in this package check Vungle.isInitialized before loading, so they
 * can load only after this init has succeeded.
 */
package com.velrilio.vungle;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class VungleAdapterProxy extends WMCustomAdapterProxy {

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        // The version is a fixed string and is not read from the Vungle SDK at runtime.
        return "6.12.1";
    }

    @Override
    public int getAdapterSdkVersion() {
        return 32000;
    }

    @Override
    public void notifyPrivacyStatusChange() {
        // Re-sends consent, so a privacy change reaches Vungle without waiting for the next init.
        updateConsent();
    }

    // Consent defaults to OPTED_OUT, so a user the mediation SDK has not cleared for personal data
    // collection is sent as opted out.
    private static void updateConsent() {
        // Call Vungle.Consent based on users privacy compliance
        Vungle.Consent consent = Vungle.Consent.OPTED_OUT;
        if (WindMillAd.sharedAds().canCollectPersonalInformation()){
            consent = Vungle.Consent.OPTED_IN;
        }
        Vungle.updateConsentStatus(consent, null);
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> requestInfo) {

        try {

            // Consent is set before Vungle.init on every call.
            updateConsent();

            // A missing key yields null, which is handed to Vungle.init as is. A non-String value
            // throws ClassCastException, which the catch below reports as an init failure.
            final String appId = (String) requestInfo.get("appId");

            SigmobLog.i(this.getClass().getSimpleName() + " initializeADN:" + appId);

            // Init runs asynchronously: this method returns before either callback fires, so
            // success or failure is reported only from inside the callback.
            Vungle.init(appId, context, new InitCallback() {
                @Override
                public void onSuccess() {
                    SigmobLog.i(VungleAdapterProxy.this.getClass().getSimpleName() + " init onSuccess " + appId);
                    callInitSuccess();
                }

                @Override
                public void onError(VungleException e) {
                    SigmobLog.i(VungleAdapterProxy.this.getClass().getSimpleName() + " init onError " + e.getLocalizedMessage());
                    // A Vungle init error is reported under the mediation's generic adapter-load
                    // code, with Vungle's message kept.
                    callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getLocalizedMessage());
                }

                @Override
                public final void onAutoCacheAdAvailable(String placementId) {

                }


            });
        } catch (Throwable tr) {
            tr.printStackTrace();
            // Anything thrown synchronously, including a NullPointerException from a null
            // requestInfo, becomes an init failure instead of propagating.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), tr.getMessage());
        }


    }

}
