// Stand-in for the Vungle SDK, an ad service that is not rebuilt here: it keeps the consent, the
// init state and the placements loaded, and plays an ad by calling back in order, with no network.
package com.vungle.warren;

import android.content.Context;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    static Context context;
    private static Consent consent;
    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    /**
     * This ignores the message version, which the Vungle SDK stores with the status.
     */
    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
    }

    public static Consent getConsentStatus() {
        return consent;
    }

    public static void init(String appId, Context context, InitCallback callback) {
        initialized = !TextUtils.isEmpty(appId);
        if (!initialized) {
            callback.onError(new VungleException(VungleException.NO_APP_ID, "appId is missing"));
            return;
        }
        Vungle.context = context;
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String id, LoadAdCallback callback) {
        if (!initialized) {
            callback.onError(id, new VungleException(VungleException.NOT_INITIALIZED, "Vungle is not initialized"));
            return;
        }
        loaded.add(id);
        callback.onAdLoad(id);
    }

    public static boolean canPlayAd(String id) {
        return loaded.contains(id);
    }

    /**
     * All callbacks fire before returning, and onAdRewarded fires for every placement. The Vungle
     * SDK plays asynchronously and rewards only rewarded placements.
     */
    public static void playAd(String id, AdConfig config, PlayAdCallback callback) {
        if (!loaded.remove(id)) {
            callback.onError(id, new VungleException(VungleException.CANT_PLAY, "placement " + id + " can't play"));
            return;
        }
        callback.creativeId(id);
        callback.onAdStart(id);
        callback.onAdViewed(id);
        callback.onAdRewarded(id);
        callback.onAdEnd(id, true, false);
        callback.onAdEnd(id);
    }
}
