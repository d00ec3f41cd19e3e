// Stand-in for the vivo ad SDK: a splash ad's request. A game brings the real SDK.
package com.vivo.mobilead.splash;

/**
 * Builder gathers a position id and optional timeout, title, description and orientation; any not
 * set stay 0 or null.
 */
public class SplashAdParams {
    final String posId;
    final int fetchTimeout;
    final String appTitle;
    final String appDesc;
    final int orientation;

    private SplashAdParams(Builder builder) {
        posId = builder.posId;
        fetchTimeout = builder.fetchTimeout;
        appTitle = builder.appTitle;
        appDesc = builder.appDesc;
        orientation = builder.orientation;
    }

    public static class Builder {
        private final String posId;
        private int fetchTimeout;
        private String appTitle;
        private String appDesc;
        private int orientation;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
