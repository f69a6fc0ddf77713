/*
 * Checks the Vungle proxy and the three adapters against the stub host and the stub Vungle SDK
 * under Robolectric, where every load, play and click calls back before returning. The stub host
 * writes each report it receives as a SigmobLog line. calls() reads those lines back as the host's
 * calls, in order. assertReported also clears the log, so each check sees only newer reports.
 * initVungle gives every test an initialized SDK, opted-out consent and an empty log.
 */
package com.velrilio.vungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomVideoAdapter;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Runs the adapters as the host does and reads the host's reports from the SigmobLog lines. */
@RunWith(RobolectricTestRunner.class)
public class VungleAdaptersTest {

    /**
     * In the stub enum these host codes are 1 and 2. Failures the adapters raise themselves carry
     * these codes, while errors passed on from Vungle keep Vungle's code, as the CANT_PLAY checks
     * show.
     */
    private static final int LOAD_ERROR = WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode();
    private static final int PLAY_ERROR = WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode();

    private Activity activity;
    private final VungleAdapterProxy proxy = new VungleAdapterProxy();

    @Before
    public void initVungle() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Consent goes off before init, so each test starts opted out whatever an earlier test
        // set.
        WindMillAd.sharedAds().setPersonalInformationAllowed(false);
        proxy.initializeADN(activity, Map.of("appId", "app"));
        // Drops the init report, so a test counts only the reports it caused.
        ShadowLog.reset();
    }

    /** The host's reports, each as "Adapter callX args". */
    private static List<String> calls() {
        // Keeps lines whose second word starts with "call". For example, "VungleBannerAdapter
        // callLoadFail 1 msg" yields callLoadFail. Other SigmobLog lines are ignored.
        return ShadowLog.getLogsForTag("SigmobLog").stream().map(log -> log.msg)
                .filter(msg -> msg.split(" ")[1].startsWith("call")).collect(Collectors.toList());
    }

    /** Asserts that the host got exactly one report since the last check, starting as given. */
    private static void assertReported(String expectedStart) {
        List<String> calls = calls();
        // The whole list is the failure message, so a wrong count shows which reports arrived.
        assertEquals(calls.toString(), 1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith(expectedStart));
        // Clearing here makes the next assertReported count only later reports.
        ShadowLog.reset();
    }

    @Test
    public void initSendsConsentBeforeInitAndReportsTheResult() {
        // Consent is still off from initVungle, so Vungle must end up OPTED_OUT.
        proxy.initializeADN(activity, Map.of("appId", "app"));
        assertReported("VungleAdapterProxy callInitSuccess");
        assertTrue(Vungle.isInitialized());
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getConsentStatus());

        WindMillAd.sharedAds().setPersonalInformationAllowed(true);
        proxy.initializeADN(activity, Map.of("appId", "app"));
        assertReported("VungleAdapterProxy callInitSuccess");
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus());

        // The map has no appId. The host must get its own load code (1) rather than Vungle's
        // NO_APP_ID (6), and Vungle must be left uninitialized.
        proxy.initializeADN(activity, new HashMap<>());
        // The trailing space closes the code, so an expected 1 cannot also match 10.
        assertReported("VungleAdapterProxy callInitFail " + LOAD_ERROR + " ");
        assertFalse(Vungle.isInitialized());
    }

    @Test
    public void privacyChangeSendsTheNewConsent() {
        // No init follows, so the privacy change alone must carry the consent to Vungle.
        WindMillAd.sharedAds().setPersonalInformationAllowed(true);
        proxy.notifyPrivacyStatusChange();
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus());

        WindMillAd.sharedAds().setPersonalInformationAllowed(false);
        proxy.notifyPrivacyStatusChange();
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getConsentStatus());
    }

    private static Map<String, Object> banner(String placementId, String adSize) {
        return Map.of("placementId", placementId, "adSize", adSize);
    }

    @Test
    public void bannerLoadsThenShowsClicksAndIsDestroyed() {
        VungleBannerAdapter adapter = new VungleBannerAdapter();
        adapter.loadAd(activity, new HashMap<>(), banner("banner-ok", "320x50"));
        assertEquals(List.of("VungleBannerAdapter callLoadSuccess"), calls());
        // A loaded banner is not yet ready; readiness is expected only once its view has been
        // taken.
        assertFalse(adapter.isReady());

        View view = adapter.getBannerView();
        assertTrue(adapter.isReady());
        // Attaching fires onAdStart, which must become callBannerAdShow. The click fires onAdClick
        // and onAdLeftApplication, and only the click may be reported.
        activity.addContentView(view, new ViewGroup.LayoutParams(320, 50));
        view.performClick();
        assertEquals(List.of("VungleBannerAdapter callLoadSuccess", "VungleBannerAdapter callBannerAdShow",
                "VungleBannerAdapter callBannerAdClick"), calls());

        adapter.destroyAd();
        assertFalse(adapter.isReady());
        // destroyAd must also detach the view from its parent.
        assertNull(view.getParent());
    }

    @Test
    public void bannerLoadFailures() {
        VungleBannerAdapter adapter = new VungleBannerAdapter();
        String loadFail = "VungleBannerAdapter callLoadFail " + LOAD_ERROR + " ";
        // 250 is none of the stub AdSize widths (320, 300, 728).
        adapter.loadAd(activity, new HashMap<>(), banner("banner-a", "250x50"));
        assertReported(loadFail);
        // "320" has no height part.
        adapter.loadAd(activity, new HashMap<>(), banner("banner-b", "320"));
        assertReported(loadFail);
        adapter.loadAd(null, new HashMap<>(), banner("banner-c", "320x50"));
        assertReported(loadFail);
        adapter.loadAd(activity, new HashMap<>(), banner("", "320x50"));
        assertReported(loadFail);

        // An empty appId leaves the stub Vungle uninitialized, as the init test checks for a
        // missing one. The reset drops the init failure, so only the load report is counted.
        proxy.initializeADN(activity, Map.of("appId", ""));
        ShadowLog.reset();
        adapter.loadAd(activity, new HashMap<>(), banner("banner-d", "320x50"));
        assertReported(loadFail);
    }

    @Test
    public void bannerViewWithNothingLoadedReportsShowError() {
        VungleBannerAdapter adapter = new VungleBannerAdapter();
        // The stub Banners.getBanner finds nothing loaded, returns null and calls onError with
        // CANT_PLAY (10). That code must reach the host unchanged.
        assertNull(adapter.getBannerView());
        assertReported("VungleBannerAdapter callBannerAdShowError " + VungleException.CANT_PLAY + " ");
        assertFalse(adapter.isReady());
    }

    private static List<String> loadAndShow(WMCustomVideoAdapter adapter, String placementId) {
        Map<String, Object> extra = Map.of("placementId", placementId);
        // A null activity is enough because the stub Vungle never uses one.
        adapter.loadAd(null, new HashMap<>(), extra);
        assertTrue(adapter.isReady());
        // The stub playAd removes the placement from its loaded set, so it stops being ready.
        adapter.showAd(null, new HashMap<>(), extra);
        assertFalse(adapter.isReady());
        return calls();
    }

    @Test
    public void interstitialLoadsShowsAndClosesWithoutReward() {
        String name = "VungleInterstitialAdapter ";
        // The stub playAd calls creativeId, onAdStart, onAdViewed, onAdRewarded and both onAdEnd
        // overloads. An interstitial must report no reward and close only once.
        assertEquals(List.of(name + "callLoadSuccess", name + "callVideoAdShow", name + "callVideoAdClosed"),
                loadAndShow(new VungleInterstitialAdapter(), "interstitial-ok"));
    }

    @Test
    public void interstitialErrors() {
        VungleInterstitialAdapter adapter = new VungleInterstitialAdapter();
        // Never loaded, so the stub playAd errors with CANT_PLAY (10).
        adapter.showAd(null, new HashMap<>(), Map.of("placementId", "never-loaded"));
        assertReported("VungleInterstitialAdapter callVideoAdPlayError " + VungleException.CANT_PLAY + " ");
        // With no placementId at all, the host's own play code (2) is expected instead.
        adapter.showAd(null, new HashMap<>(), Collections.emptyMap());
        assertReported("VungleInterstitialAdapter callVideoAdPlayError " + PLAY_ERROR + " ");

        adapter.loadAd(null, new HashMap<>(), Collections.emptyMap());
        assertReported("VungleInterstitialAdapter callLoadFail " + LOAD_ERROR + " ");
        // A null server extra must also end in one load failure.
        adapter.loadAd(null, new HashMap<>(), null);
        assertReported("VungleInterstitialAdapter callLoadFail " + LOAD_ERROR + " ");
        assertFalse(adapter.isReady());
    }

    @Test
    public void rewardIsReportedOnceBetweenShowAndClose() {
        String name = "VungleRewardVideoAdapter ";
        // The stub calls onAdRewarded once per play, so exactly one reward line must come between
        // show and close.
        assertEquals(List.of(name + "callLoadSuccess", name + "callVideoAdShow", name + "callVideoAdReward true",
                name + "callVideoAdClosed"), loadAndShow(new VungleRewardVideoAdapter(), "reward-ok"));
    }
}
