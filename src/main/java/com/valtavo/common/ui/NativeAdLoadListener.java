/*
 * Receives the native batch's ad events and reports each impression and click to the server under
 * the list_navite_1 position; a failed ad is logged.
 */
package com.valtavo.common.ui;

import com.google.android.gms.ads.AdListener;
import com.valtavo.common.LogUtil;

class NativeAdLoadListener extends AdListener{
    final BaseAdHelper helper;
    NativeAdLoadListener(BaseAdHelper helper){
        this.helper=helper;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        LogUtil.log("The previous native ad failed to load. Attempting to load another.");
        helper.adLoader.isLoading();
    }
    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AdEventReporter.reportAdEvent(AdEventReporter.adNetwork,AdEventReporter.adPosition,AdEventReporter.eventImpl);
    }
    @Override
    public void onAdClicked() {
        AdEventReporter.reportAdEvent(AdEventReporter.adNetwork,AdEventReporter.adPosition,AdEventReporter.eventClick);
    }
}
