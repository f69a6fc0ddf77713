// Stand-in for the mediation host SDK's shared settings: the app's privacy choice.
package com.velrilio.sdk;

public class WindMillAd {

    private static final WindMillAd shared = new WindMillAd();

    private boolean personalInformationAllowed = false;

    public static WindMillAd sharedAds() {
        return shared;
    }

    public void setPersonalInformationAllowed(boolean allowed) {
        personalInformationAllowed = allowed;
    }

    public boolean canCollectPersonalInformation() {
        return personalInformationAllowed;
    }
}
