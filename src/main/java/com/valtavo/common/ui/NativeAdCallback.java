/*
 * Collects each native ad of a batch into the helper's shared list and refreshes the batch
 * timestamp.
 */
package com.valtavo.common.ui;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valtavo.common.LogUtil;

class NativeAdCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener{
    final BaseAdHelper helper;
    final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    NativeAdCallback(BaseAdHelper helper, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener){
        this.helper=helper;
        this.listener=listener;
    }
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        helper.nativeLoadTime=System.currentTimeMillis();
        helper.nativeAds.add(unifiedNativeAd);
        // The caller is notified only when an ad arrives after the loader has stopped loading,
        // that is, at the end of the batch rather than once per ad.
        if (!helper.adLoader.isLoading()) {
            LogUtil.log("AdLoader end");
            listener.onUnifiedNativeAdLoaded(unifiedNativeAd);
        }
        LogUtil.log("AdLoader add");
    }
}
