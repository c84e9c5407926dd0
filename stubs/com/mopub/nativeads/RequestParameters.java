// Stand-in for MoPub's com.mopub.nativeads.RequestParameters (the network is not included).
package com.mopub.nativeads;

import java.util.EnumSet;

public class RequestParameters {
    public enum NativeAdAsset {
        TITLE, TEXT, CALL_TO_ACTION_TEXT, MAIN_IMAGE, ICON_IMAGE, STAR_RATING
    }

    public static class Builder {
        /**
         * The requested assets are ignored, so build() carries none.
         */
        public Builder desiredAssets(EnumSet assets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
