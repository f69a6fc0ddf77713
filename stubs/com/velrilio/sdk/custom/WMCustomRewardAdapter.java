// Stand-in for the mediation host SDK's rewarded video adapter base.
package com.velrilio.sdk.custom;

public abstract class WMCustomRewardAdapter extends WMCustomVideoAdapter {

    public void callVideoAdReward(boolean rewarded) {
        report("callVideoAdReward", rewarded);
    }
}
