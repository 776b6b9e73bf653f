/*
 * Wraps a view containing the ad_container UnifiedNativeAdView and registers that view's asset
 * children with it, so BaseAdHelper.populateNativeAdView can reach them through its getters and
 * the ad SDK knows which views belong to the ad.
 */
package com.valtavo.common.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    private UnifiedNativeAdView nativeAdView;
    public NativeAdViewHolder(View view) {
        super(view);
        // The view passed in must contain a UnifiedNativeAdView with id ad_container, or this
        // assignment fails.
        nativeAdView = view.findViewById(R.id.ad_container);
        // Asset ids are looked up inside the ad view, not in the whole wrapped layout.
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
    }
    public UnifiedNativeAdView getNativeAdView() {
        return nativeAdView;
    }
}
