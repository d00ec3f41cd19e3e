// Stand-in for the vivo ad SDK: what a unified rewarded video tells the game. A game brings the real SDK.
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdClose();

    void onAdShow();

    void onAdClick();

    void onAdFailed(VivoAdError error);

    void onAdReady();
}
