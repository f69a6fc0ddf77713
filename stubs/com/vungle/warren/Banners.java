// Stand-in for the Vungle SDK's banners: a banner loads as Vungle.loadAd does, with its size kept.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.util.HashMap;
import java.util.Map;

public class Banners {

    private static final Map<String, AdConfig.AdSize> sizes = new HashMap<>();

    /**
     * This completes before returning and without network access, unlike the Vungle SDK, whose
     * banner load is asynchronous.
     */
    public static void loadBanner(String id, BannerAdConfig config, LoadAdCallback callback) {
        if (Vungle.isInitialized()) {
            sizes.put(id, config.a());
        }
        Vungle.loadAd(id, callback);
    }

    public static boolean canPlayAd(String id, AdConfig.AdSize size) {
        return Vungle.canPlayAd(id) && sizes.get(id) == size;
    }

    public static VungleBanner getBanner(String id, BannerAdConfig config, PlayAdCallback callback) {
        if (null == config || !canPlayAd(id, config.a())) {
            callback.onError(id, new VungleException(VungleException.CANT_PLAY, "banner " + id + " can't play"));
            return null;
        }
        return new VungleBanner(Vungle.context, id, callback);
    }
}
