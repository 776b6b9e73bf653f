package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (an ad network can't be reached here): the ad events the
 * stand-in's ads report.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
