package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAd: a placeholder ad's assets (null where left
 * out) and the loader listener its impressions and clicks go to.
 */
public class UnifiedNativeAd extends NativeAd {
    final AdListener adListener;
    private final String headline;
    private final String body;
    private final String callToAction;
    public NativeAd.Image icon;
    public String price;
    public String store;
    public Double starRating;
    public String advertiser;

    /**
     * In the real SDK this class is abstract and the SDK builds its ads; this public constructor
     * and the public asset fields exist for the stub loader to fill in.
     */
    public UnifiedNativeAd(AdListener adListener, String headline, String body, String callToAction) {
        this.adListener = adListener;
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
