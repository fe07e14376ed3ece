// stand-in for Ad Generation (com.socdm.d.adgeneration.wipe.ADGWipeListener): callbacks of a wipe (corner video) ad.
package com.socdm.d.adgeneration.wipe;

public abstract class ADGWipeListener {
    public void onReceiveAd() {
    }

    public void onFailedToReceiveAd() {
    }

    public void onCloseWipe() {
    }
}
