// Stand-in for the Vungle SDK's ad config: the banner sizes and their widths.
package com.vungle.warren;

public class AdConfig {

    public enum AdSize {
        BANNER(320),
        BANNER_SHORT(300),
        BANNER_LEADERBOARD(728);

        private final int width;

        AdSize(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }
    }
}
