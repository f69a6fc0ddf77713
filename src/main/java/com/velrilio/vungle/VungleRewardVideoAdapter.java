/*
 * Loads and plays Vungle rewarded video ads for the mediation framework. loadAd takes placementId
 * from serverExtra and calls Vungle.loadAd once Vungle is initialized. showAd takes placementId
 * from its own extra and calls Vungle.playAd, turning the play callbacks into show, click, reward,
 * close and play-error events. Readiness is not stored here: isReady asks Vungle.canPlayAd for the
 * current placementId. That id is the only state and is cleared by destroyAd.
 */
package com.velrilio.vungle;

import android.app.Activity;
import android.text.TextUtils;

import com.czhj.sdk.logger.SigmobLog;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;

import java.util.HashMap;
import java.util.Map;

public class VungleRewardVideoAdapter extends WMCustomRewardAdapter {

    /**
     * Written by both loadAd and showAd, so the last call decides which placement isReady checks.
     */
    private String placementId;

    @Override
    public void destroyAd() {
        // Clears the local id only, with no Vungle call; afterwards isReady is false until another
        // load or show sets an id.
        placementId = null;
    }

    @Override
    public boolean isReady() {
        // Null or empty ids return false without asking Vungle.
        return TextUtils.isEmpty(placementId)? false:Vungle.canPlayAd(placementId);
    }

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, final Map<String, Object> serverExtra) {
        try {
            // A null serverExtra throws and is caught below as a load failure. A missing or
            // non-String value either takes the empty-id branch or throws ClassCastException.
            placementId = (String) serverExtra.get("placementId");

            if (!TextUtils.isEmpty(placementId)) {

                SigmobLog.i(this.getClass().getSimpleName() + " loadAd " + placementId + ":" + Vungle.isInitialized());
                // The load is refused at once when Vungle init has not completed; nothing waits
                // for it.
                if (Vungle.isInitialized()) {

                    Vungle.loadAd(placementId, new LoadAdCallback() {

                        @Override
                        public void onError(String id, VungleException exception) {
                            SigmobLog.i(VungleRewardVideoAdapter.this.getClass().getSimpleName() + " onError " + id);
                            callLoadFail(new WMAdapterError(exception.a(),
                                    exception.getLocalizedMessage()));
                        }

                        @Override
                        public void onAdLoad(String id) {
                            SigmobLog.i(VungleRewardVideoAdapter.this.getClass().getSimpleName() + " onAdLoad()");
                            // The SDK's load result is reported directly, with no second canPlayAd
                            // check.
                            callLoadSuccess();
                        }
                    });
                } else {
                    SigmobLog.i(this.getClass().getSimpleName() + " Vungle is not Initialized and isInitializing is false");
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Vungle is not Initialized and isInitializing is false"));
                }
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Vungle unitId is null"));
            }
        } catch (Throwable throwable) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity,HashMap<String, String> rewardInfo, Map<String, Object> extra) {
        try {
            // The show uses the id from this call's extra, so an empty value here fails playback
            // even if loadAd succeeded.
            placementId = (String) extra.get("placementId");

            if (!TextUtils.isEmpty(placementId)) {

                SigmobLog.i(this.getClass().getSimpleName() + " presentVideoAd " + placementId);

                Vungle.playAd(placementId, null, new PlayAdCallback() {
                    @Override
                    public void creativeId(String creativeId) {
                        SigmobLog.i(VungleRewardVideoAdapter.this.getClass().getSimpleName() + " creativeId()");
                    }

                    @Override
                    public void onAdEnd(String id, boolean completedView, boolean isCTAClicked) {
                        // This overload only logs completedView; the close event comes only from
                        // the single-argument onAdEnd.
                        SigmobLog.i(VungleRewardVideoAdapter.this.getClass().getSimpleName() + " onAdEnd " + completedView);
                    }

                    @Override
                    public void onAdEnd(String id) {
                        SigmobLog.i(VungleRewardVideoAdapter.this.getClass().getSimpleName() + " onAdEnd()");
                        // Reports the close to the mediation framework when Vungle signals the end
                        // of the ad.
                        callVideoAdClosed();
                    }

                    @Override
                    public void onAdStart(String id) {
                        SigmobLog.i(VungleRewardVideoAdapter.this.getClass().getSimpleName() + " onAdStart()");
                        // The show is reported as soon as playback starts.
                        callVideoAdShow();
                    }

                    @Override
                    public void onAdViewed(String id) {
                        SigmobLog.i(VungleRewardVideoAdapter.this.getClass().getSimpleName() + " onAdViewed()");
                    }

                    @Override
                    public void onAdLeftApplication(String id) {
                        SigmobLog.i(VungleRewardVideoAdapter.this.getClass().getSimpleName() + " onAdLeftApplication()");
                    }

                    @Override
                    public void onAdRewarded(String id) {
                        SigmobLog.i(VungleRewardVideoAdapter.this.getClass().getSimpleName() + " onAdRewarded()");
                        // Always passes true: once Vungle sends onAdRewarded, the reward is
                        // treated as earned.
                        callVideoAdReward(true);
                    }

                    @Override
                    public void onAdClick(String id) {
                        SigmobLog.i(VungleRewardVideoAdapter.this.getClass().getSimpleName() + " onAdClick()");
                        // Each click Vungle reports is forwarded as a video click.
                        callVideoAdClick();
                    }

                    @Override
                    public void onError(String id, VungleException exception) {
                        SigmobLog.i(VungleRewardVideoAdapter.this.getClass().getSimpleName() + " onError " + exception.getMessage());
                        // Vungle playback errors become play errors, keeping the exception's code
                        // and message.
                        callVideoAdPlayError(new WMAdapterError(exception.a(), exception.getLocalizedMessage()));
                    }
                });
            } else {
                // An empty id is reported as a play error with the generic play code.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "Please load the ad before showing it!"));
            }
        } catch (Throwable throwable) {
            // Any synchronous throw, such as from a null extra, is reported as a play error
            // instead of propagating.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), throwable.getMessage()));
        }
    }
}
