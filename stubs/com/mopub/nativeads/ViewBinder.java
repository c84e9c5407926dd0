// Stand-in for MoPub's com.mopub.nativeads.ViewBinder: holds the layout a renderer inflates (network not included).
package com.mopub.nativeads;

public class ViewBinder {
    final int layoutId;

    private ViewBinder(Builder builder) {
        layoutId = builder.layoutId;
    }

    public static class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * This setter and the other id setters discard their ids; only the layout id reaches the
         * built ViewBinder.
         */
        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
