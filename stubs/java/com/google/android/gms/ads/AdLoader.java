package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for Google Mobile Ads' native ad loader: fills a request with placeholder ads, handed
 * one by one to the listener on the main thread. Every second ad leaves its optional assets out.
 */
public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private volatile boolean loading;

    AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Unlike the real loader, which fetches from the network at most five ads and may deliver
     * fewer, this stub ignores the request and always posts exactly count placeholder ads, with no
     * cap on count.
     */
    public void loadAds(AdRequest request, int count) {
        loading = true;
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            final UnifiedNativeAd ad = placeholder(i + 1);
            final boolean last = i == count - 1;
            handler.post(() -> {
                loading = !last;
                nativeListener.onUnifiedNativeAdLoaded(ad);
            });
        }
    }

    private UnifiedNativeAd placeholder(int number) {
        UnifiedNativeAd ad = new UnifiedNativeAd(adListener, "Placeholder ad " + number,
                "A stand-in ad: no ad network is reached.", "Open");
        if (number % 2 == 1) {
            ad.icon = new NativeAd.Image() {
                @Override
                public Drawable getDrawable() {
                    return new ColorDrawable(Color.rgb(255, 143, 0));
                }
            };
            ad.price = "Free";
            ad.store = "Placeholder store";
            ad.starRating = 4.0;
            ad.advertiser = "Placeholder advertiser";
        }
        return ad;
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeListener, adListener);
        }
    }
}
