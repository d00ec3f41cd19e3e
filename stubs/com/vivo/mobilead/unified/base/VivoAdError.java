// Stand-in for the vivo ad SDK: why a unified ad failed. A game brings the real SDK.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    private final String errorMsg;

    public VivoAdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return errorMsg;
    }
}
