/*
 * Ends the native load started by AdDialog.show by calling showAd, which ignores the passed ad and
 * picks from the helper's cached list.
 */
package com.valtavo.common.ui;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdRefreshListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener{
    final AdDialog adDialog;
    NativeAdRefreshListener(AdDialog dialog){
        adDialog=dialog;
    }
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        adDialog.showAd();
    }
}
