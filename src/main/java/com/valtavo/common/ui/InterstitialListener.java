/*
 * Relays interstitial lifecycle events back to the BaseAdHelper that started the load: a finished
 * load and a closed ad become local broadcasts, and a click is reported to the server.
 */
package com.valtavo.common.ui;

import com.google.android.gms.ads.AdListener;
import com.valtavo.common.LogUtil;

class InterstitialListener extends AdListener {
    final BaseAdHelper helper;
    InterstitialListener(BaseAdHelper helper){
        this.helper=helper;
    }
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        helper.notifyInterstitialClosed();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        LogUtil.log("loadInterstitialAd onAdLoaded");
        helper.interstitialLoading=false;
        helper.notifyInterstitialLoaded();
        // The stamp taken here starts the one-hour window in which isInterstitialReady treats the
        // ad as usable.
        helper.interstitialLoadTime=System.currentTimeMillis();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        LogUtil.log("onAdOpened");
    }

    @Override
    public void onAdClicked() {
        // Reported with the connected value as the ad position.
        AdEventReporter.reportAdEvent(AdEventReporter.adNetwork,AdEventReporter.eventConnected,AdEventReporter.eventClick);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        LogUtil.log("onAdFailedToLoad i:"+errorCode);
    }
}
