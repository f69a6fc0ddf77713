/*
 * Runs the proxy and the three adapters once inside a Robolectric activity and prints the results
 * rather than asserting them. Placement ids, banner size, app id and consent come from system
 * properties, and each has a default.
 */
package com.velrilio.vungle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.custom.WMCustomVideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Does the mediation host's part, and no more, for the four adapters under Robolectric:
 * mvn -q test -Dtest=VungleAdapterExample [-DappId=... -DbannerPlacementId=... -DadSize=...
 * -DinterstitialPlacementId=... -DrewardPlacementId=... -DpersonalInfo=true]
 */
@RunWith(RobolectricTestRunner.class)
public class VungleAdapterExample {

    @Test
    public void run() {
        // Sends android.util.Log, and so the host reports logged through SigmobLog, to stdout so
        // they show in the run output.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        VungleAdapterProxy proxy = new VungleAdapterProxy();
        System.out.println("versions: " + proxy.baseOnToBidCustomAdapterVersion() + " "
                + proxy.getNetworkSdkVersion() + " " + proxy.getAdapterSdkVersion());
        // Boolean.getBoolean reads the personalInfo system property and gives false when it is
        // absent. It is set before initializeADN because the tests expect the consent to be sent
        // at init.
        WindMillAd.sharedAds().setPersonalInformationAllowed(Boolean.getBoolean("personalInfo"));
        proxy.initializeADN(activity, Map.of("appId", System.getProperty("appId", "example-app")));

        VungleBannerAdapter banner = new VungleBannerAdapter();
        banner.loadAd(activity, new HashMap<>(), Map.of(
                "placementId", System.getProperty("bannerPlacementId", "BANNER-1"),
                "adSize", System.getProperty("adSize", "320x50")));
        // The view can be null: the stub Banners.getBanner returns null when nothing playable was
        // loaded.
        View view = banner.getBannerView();
        if (null != view) {
            // Attaching to the window is what fires the banner's onAdStart. The 320x50 layout
            // matches the default adSize.
            activity.addContentView(view, new ViewGroup.LayoutParams(320, 50));
            view.performClick();
        }
        System.out.println("banner isReady: " + banner.isReady());
        banner.destroyAd();

        show(activity, new VungleInterstitialAdapter(), System.getProperty("interstitialPlacementId", "INTERSTITIAL-1"));
        show(activity, new VungleRewardVideoAdapter(), System.getProperty("rewardPlacementId", "REWARD-1"));
    }

    /**
     * Loads, shows and destroys one full-screen adapter, printing readiness after the load and
     * again after the show. In the stub SDK a shown placement is no longer loaded, so the second
     * print is false.
     */
    private static void show(Activity activity, WMCustomVideoAdapter adapter, String placementId) {
        String name = adapter.getClass().getSimpleName();
        Map<String, Object> extra = Map.of("placementId", placementId);
        adapter.loadAd(activity, new HashMap<>(), extra);
        System.out.println(name + " isReady: " + adapter.isReady());
        // The same extra is passed again because showAd reads placementId from it. With an empty
        // extra the tests expect a play error.
        adapter.showAd(activity, new HashMap<>(), extra);
        System.out.println(name + " isReady: " + adapter.isReady());
        adapter.destroyAd();
    }
}
