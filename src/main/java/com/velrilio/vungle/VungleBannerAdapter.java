/*
 * Loads and displays Vungle banner ads for the mediation framework. loadAd parses the
 * server-supplied size, builds a BannerAdConfig and calls Banners.loadBanner for the placement.
 * When the loaded ad can play, it sets loaded and drops any older view. getBannerView builds the
 * VungleBanner lazily from the stored placementId and adConfig, so it depends on a prior load. Its
 * play callback reports views, clicks and show errors. The load callback, getBannerView, isReady
 * and destroyAd all share the four fields.
 */
package com.velrilio.vungle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.czhj.sdk.logger.SigmobLog;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;

import java.util.Map;

public class VungleBannerAdapter extends WMCustomBannerAdapter {

    /**
     * Created only by getBannerView, never by loadAd, so it stays null until a view is requested
     * after a load.
     */
    private VungleBanner bannerAd;
    private String placementId;
    private BannerAdConfig adConfig;
    /**
     * Set true only in onAdLoad after canPlayAd passes, and cleared at the start of every loadAd.
     */
    private boolean loaded = false;

    @Override
    public void destroyAd() {
        // When no view was ever built, nothing is reset, so placementId and loaded survive a
        // destroy that comes before getBannerView.
        if (null != bannerAd) {
            bannerAd.l();
            bannerAd = null;
            loaded = false;
            placementId = null;
        }
    }

    @Override
    public View getBannerView() {
        try {
            // Repeated calls return the same view; a new one is built only after onAdLoad or
            // destroyAd has set bannerAd to null.
            if (null == bannerAd){
                // If getBanner throws, the exception is printed and swallowed, and the method
                // returns whatever bannerAd holds, possibly null.
                bannerAd =  Banners.getBanner(placementId, adConfig, new PlayAdCallback()
                {
                    @Override
                    public void creativeId(String creativeId)
                    {
                        SigmobLog.i(VungleBannerAdapter.this.getClass().getSimpleName() + " creativeId()");
                    }

                    @Override
                    public void onAdEnd(String id, boolean completedView, boolean isCTAClicked)
                    {
                        SigmobLog.i(VungleBannerAdapter.this.getClass().getSimpleName() + " onAdEnd()");
                    }

                    @Override
                    public void onAdEnd(String id)
                    {
                        SigmobLog.i(VungleBannerAdapter.this.getClass().getSimpleName() + " onAdEnd:"+id);
                    }

                    @Override
                    public void onAdStart(String id)
                    {
                        SigmobLog.i(VungleBannerAdapter.this.getClass().getSimpleName() + " onAdStart()");
                    }

                    @Override
                    public void onAdViewed(String id)
                    {
                        SigmobLog.i(VungleBannerAdapter.this.getClass().getSimpleName() + " onAdViewed()");
                        // The impression is reported on onAdViewed, not onAdStart, unlike the
                        // full-screen adapters.
                        callBannerAdShow();
                    }

                    @Override
                    public void onAdLeftApplication(String id)
                    {
                        SigmobLog.i(VungleBannerAdapter.this.getClass().getSimpleName() + " onAdLeftApplication()");
                    }

                    @Override
                    public void onAdRewarded(String id)
                    {
                        SigmobLog.i(VungleBannerAdapter.this.getClass().getSimpleName() + " onAdRewarded()");

                    }

                    @Override
                    public void onAdClick(String id)
                    {
                        SigmobLog.i(VungleBannerAdapter.this.getClass().getSimpleName() + " onAdClick()");
                        callBannerAdClick();
                    }

                    @Override
                    public void onError(String id, VungleException exception)
                    {
                        SigmobLog.i(VungleBannerAdapter.this.getClass().getSimpleName() + " onError "+exception.getLocalizedMessage());
                        // An error after the view exists counts as a show error, since loading has
                        // already finished.
                        callBannerAdShowError(new WMAdapterError(exception.a(),exception.getLocalizedMessage()));
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bannerAd;
    }

    @Override
    public boolean isReady() {
        // Both conditions must hold. onAdLoad sets bannerAd to null, so this turns true only after
        // getBannerView has built the view for the loaded creative.
        return (null != bannerAd && loaded);
    }

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, final Map<String, Object> serverExtra) {
        try {
            // Cleared first, so a true left by an earlier load does not report ready while this
            // load is running.
            loaded = false;

            // Stays null unless the parsed width matches a known size, which sends the load to the
            // failure branch below.
            AdConfig.AdSize adSize = null;
            try {
                // Expects "WIDTHxHEIGHT". For "320x50", indexOf("x") is 3, so the width parses
                // from "320" and the height from "50". A missing key, a missing "x" or a
                // non-numeric part throws here and is swallowed, leaving adSize null.
                String adSizeStr = (String) serverExtra.get("adSize");
                int adWidth = Integer.parseInt(adSizeStr.substring(0, adSizeStr.indexOf("x")));
                // The height is parsed and must be numeric, but only the width is used to pick the
                // size.
                int adHeight = Integer.parseInt(adSizeStr.substring(adSizeStr.indexOf("x") + 1));

                // A width that matches none of the three sizes leaves adSize null and fails the
                // load.
                if (adWidth == AdConfig.AdSize.BANNER.getWidth()) {
                    adSize = AdConfig.AdSize.BANNER;
                } else if (adWidth == AdConfig.AdSize.BANNER_SHORT.getWidth()) {
                    adSize = AdConfig.AdSize.BANNER_SHORT;
                } else if (adWidth == AdConfig.AdSize.BANNER_LEADERBOARD.getWidth()) {
                    adSize = AdConfig.AdSize.BANNER_LEADERBOARD;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Read before the activity and size check, so even a load that fails here overwrites
            // the stored placementId.
            placementId = (String) serverExtra.get("placementId");

            // Both are required: the activity must be present and the size string must map to a
            // supported banner size.
            if (null == activity || null == adSize) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with activity is null or adSize is error"));
                return;
            } else {

                adConfig = new BannerAdConfig();
                adConfig.setAdSize(adSize);
                adConfig.d(true);

                if (!TextUtils.isEmpty(placementId)) {
                    SigmobLog.i(this.getClass().getSimpleName() + " loadAd " + placementId + ":" + Vungle.isInitialized());
                    // There is no wait or retry: if Vungle init has not finished, the load fails
                    // at once.
                    if (Vungle.isInitialized()) {

                        Banners.loadBanner(placementId, adConfig, new LoadAdCallback() {

                            @Override
                            public void onError(String id, VungleException exception) {
                                SigmobLog.i(VungleBannerAdapter.this.getClass().getSimpleName() + " onError id " + id);
                                callLoadFail(new WMAdapterError(exception.a(),
                                        exception.getLocalizedMessage()));
                            }

                            @Override
                            public void onAdLoad(String id) {
                                // The placement is checked again with canPlayAd against the same
                                // config, and a load that cannot play is reported as a failure
                                // instead of a success.
                                if (Banners.canPlayAd(placementId, adConfig.a())) {
                                    SigmobLog.i(VungleBannerAdapter.this.getClass().getSimpleName() + " onAdLoad()");
                                    loaded = true;
                                    // Destroys the previous view so getBannerView creates one for
                                    // the newly loaded creative.
                                    if (null != bannerAd) {
                                        bannerAd.l();
                                        bannerAd = null;
                                    }
                                    callLoadSuccess();
                                }else{
                                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Banners is onAdLoad but not canPlayAd id"+id));
                                }
                            }
                        });
                    } else {
                        SigmobLog.i(this.getClass().getSimpleName() + " Vungle is not Initialized and isInitializing is false");
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Vungle is not Initialized and isInitializing is false"));
                    }
                } else {
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Vungle placement_id is null"));
                }
            }
        } catch (Throwable throwable) {
            // Catches only synchronous throws, such as from a null serverExtra; errors inside the
            // callbacks are not covered here.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage()));
        }
    }
}
