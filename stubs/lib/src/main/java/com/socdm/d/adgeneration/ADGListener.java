// stand-in for Ad Generation (com.socdm.d.adgeneration.ADGListener): load callbacks of an ADG view.
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public abstract void onReceiveAd();

    public void onReceiveAd(Object object) {
    }

    public void onReceiveAd(Object[] objects) {
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }

    public void onClickAd() {
    }
}
