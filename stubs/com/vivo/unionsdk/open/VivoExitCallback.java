// Stand-in for the vivo game SDK: the answer of its exit dialog. A game brings the real SDK.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
