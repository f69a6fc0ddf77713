// Stand-in for the Vungle SDK's banner config: a size, which a() returns, and the flag d() sets.
package com.vungle.warren;

public class BannerAdConfig {

    private AdConfig.AdSize adSize;
    private boolean flag;

    public void setAdSize(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }

    public AdConfig.AdSize a() {
        return adSize;
    }

    public void d(boolean flag) {
        this.flag = flag;
    }
}
