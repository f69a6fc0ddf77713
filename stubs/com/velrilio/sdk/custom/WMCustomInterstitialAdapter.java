// Stand-in for the mediation host SDK's interstitial adapter base.
package com.velrilio.sdk.custom;

public abstract class WMCustomInterstitialAdapter extends WMCustomVideoAdapter {
}
