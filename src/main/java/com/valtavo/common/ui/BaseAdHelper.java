/*
 * Loads and shows Google Mobile Ads: adaptive banners, interstitials and batches of native ads.
 * The fields are shared state that the package's listener classes write directly: NativeAdCallback
 * appends to nativeAds and stamps nativeLoadTime, and InterstitialListener stamps
 * interstitialLoadTime when an interstitial finishes loading. Both ad kinds count as stale 3600000
 * ms (one hour) after their last load time, and only younger ones are reused. Interstitial load
 * and close events go out as local broadcasts.
 */
package com.valtavo.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.shadowsocks.App;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valtavo.common.LogUtil;
import com.valtavo.common.ServerRepository;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdHelper {
    /**
     * Built anew by each uncached loadNativeAd call; NativeAdCallback and NativeAdLoadListener
     * read it from here.
     */
    AdLoader adLoader;
    boolean interstitialLoading;
    /**
     * Native ads of the current batch; loadNativeAd swaps in a new list instead of clearing this
     * one, so a caller still holding the old list keeps the old ads.
     */
    List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    /**
     * Time of the most recently received native ad, so the one-hour window starts from the last ad
     * of a batch, not the first.
     */
    long nativeLoadTime =0;
    private InterstitialAd interstitialAd = null;
    long interstitialLoadTime=0;
    /**
     * Shows the cached interstitial when ready and then requests the next one; otherwise it starts
     * a load and returns false so the caller knows nothing was shown.
     */
    private boolean showInterstitialOrLoad(Context context){
        if(isInterstitialReady()){
            LogUtil.log("showInterstitial Admob");
            interstitialAd.show();
            loadInterstitial(context);
            return true;
        }
        loadInterstitial(context);
        return false;
    }
    public boolean isInterstitialReady(){
        if(interstitialAd!=null&&interstitialAd.isLoaded()) {
            // Example: loaded at time T, this is true up to T + 3600000 ms and false one
            // millisecond later.
            return System.currentTimeMillis()-interstitialLoadTime<=3600000;
        }
        return false;
    }
    /**
     * Every load path checks this first; here it always returns true, and a subclass can override
     * it to turn ads off.
     */
    public boolean isAdEnabled() {
        return true;
    }
   public void showBanner(Activity context, ViewGroup layout)
    {
        try {
            String adUnitId= ServerRepository.getInstance().getAdConfig().getBanner();
            AdView adView = new AdView(context);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(getAdSize(context,layout));
            layout.addView(adView);
            LogUtil.log("aid banner adUnitId:" + adUnitId);
            adView.loadAd(new AdRequest.Builder().build());
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy, so callers see ads as NativeAdCallback adds them.
     */
    public List<UnifiedNativeAd> getNativeAds(){
        return nativeAds;
    }
    public void loadNativeAd(final Context context, final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        if(!isAdEnabled())
            return;
        // Cache hit: a non-empty batch younger than one hour is delivered synchronously as its
        // first ad, with no network request.
        if(nativeAds.size()>0&&System.currentTimeMillis()-nativeLoadTime<=3600000) {
            listener.onUnifiedNativeAdLoaded(nativeAds.get(0));
            return;
        }
        // From here the old batch is dropped; if the unit id below is empty the method returns
        // with the list left empty.
        nativeAds=new ArrayList<UnifiedNativeAd>();
        String unitId= ServerRepository.getInstance().getAdConfig().getNativeX();
        LogUtil.log("aid NativeAds:" + unitId);
        if(TextUtils.isEmpty(unitId))
            return;
        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        builder.forUnifiedNativeAd(new NativeAdCallback(this,listener));
        builder.withAdListener(new NativeAdLoadListener(this));
        adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asks for up to 3 ads in one batch; NativeAdCallback notifies the caller once the loader
        // stops loading.
        adLoader.loadAds(adRequest, 3);
    }
    protected void notifyInterstitialLoaded(){
        LocalBroadcastManager.getInstance(App.instance).sendBroadcast(new Intent ("ACTION_INTERSTITAL_LOADED"));
    }
    public boolean showInterstitial(Context context) {
        try {
            LogUtil.log("showInterstitial start");
            if (showInterstitialOrLoad(context))
                return true;
            else {
                LogUtil.log("showInterstitial end");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    protected void notifyInterstitialClosed(){
        LocalBroadcastManager.getInstance(App.instance).sendBroadcast(new Intent ("ACTION_INTERSTITAL_CLOSEDWIN"));
    }
    /**
     * Expects adView to have its asset views registered, as NativeAdViewHolder does, each of the
     * cast type; headline, body and call to action are filled without a null check.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        LogUtil.log("nativeAd:"+nativeAd.getBody());
        // Set other ad assets.
        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        NativeAd.Image icon=nativeAd.getIcon();
        if (icon == null) {
            // The native ad does not have an icon.
            LogUtil.log("nativeAd: icon null");
            // INVISIBLE keeps the view's space in the layout, unlike GONE; price, store, rating
            // and advertiser below are handled the same way.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView)adView.getIconView())
                    .setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
            LogUtil.log("nativeAd: icon");
        }
        if (nativeAd.getPrice() == null) {
            // The native ad does not have a PRICE.
            adView.getPriceView().setVisibility(View.INVISIBLE);
            LogUtil.log("nativeAd: price null");
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView())
                    .setText(nativeAd.getPrice());
            LogUtil.log("nativeAd: price");
        }

        if (nativeAd.getStore() == null) {
            // The native ad does not have a STORE.
            adView.getStoreView().setVisibility(View.INVISIBLE);
            LogUtil.log("nativeAd: store null");
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView())
                    .setText(nativeAd.getStore());
            LogUtil.log("nativeAd: store");
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
            LogUtil.log("nativeAd: getStarRating null");
        } else {
            ((RatingBar)adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            LogUtil.log("nativeAd: getStarRating ");
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            LogUtil.log("nativeAd: getAdvertiser null");
        } else {
            ((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
            LogUtil.log("nativeAd: getAdvertiser");
        }

        // Bind the ad to its view.
        adView.setNativeAd(nativeAd);
        LogUtil.log("nativeAd 1:"+nativeAd.getBody());
    }
    /**
     * Computes an anchored adaptive banner size from the available width in density-independent
     * pixels, falling back to MEDIUM_RECTANGLE if anything throws.
     */
    public AdSize getAdSize(Activity context,ViewGroup layout){
        try {
            Display display = context.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            float adWidthPixels = layout.getWidth();

            // If the layout has no width yet, use the full screen width.
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }
            // Pixels to dp: for example 1080 px at density 2.625 gives 411 dp after truncation.
            int adWidth = (int) (adWidthPixels / density);
            LogUtil.log("AdSize is smar");
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        }
        catch (Exception e){}
        LogUtil.log("AdSize is MEDIUM_RECTANGLE");
        return AdSize.MEDIUM_RECTANGLE;
    }

    public void loadInterstitial(Context context) {
        if(!isAdEnabled())
            return;
        String unitId= ServerRepository.getInstance().getAdConfig().getInterstitial();
        if(TextUtils.isEmpty(unitId))
            return;
        LogUtil.log("loadInterstitialAdmob,aid:"+unitId);
        // An unexpired loaded interstitial is kept; otherwise a new InterstitialAd replaces the
        // old reference and starts loading.
        if(isInterstitialReady()) {
            LogUtil.log("loadInterstitialAdmob is loaded");
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(new InterstitialListener(this));
        interstitialAd.loadAd(adRequest);
    }

}
