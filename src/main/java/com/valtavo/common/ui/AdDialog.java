/*
 * Shows one modal dialog, shared through a lazily created singleton, that holds a content panel, a
 * loading panel, a counter and a slot for a native ad. show() inflates the layout, keeps its child
 * views and asks AdHelper for native ads. When they arrive, NativeAdRefreshListener calls
 * showAd(), which fills the slot from AdHelper's cached list. showAd, showLoading, showContent,
 * hideAdView and setCount return at once unless the dialog is on screen, so calls made before
 * show() or after dismiss() do nothing.
 */
package com.valtavo.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valtavo.common.LogUtil;

import java.util.List;
import java.util.Random;

public class AdDialog {
    private  static AdDialog instance=null;
    private TextView  messageView=null;
    private AlertDialog dialog=null;
    /**
     * Package-visible so ToggleClickListener can read its visibility; dismiss() sets it to null.
     */
    View adContainer=null;
    /**
     * The activity passed to show(); CloseClickListener reuses it to show an interstitial after
     * closing.
     */
    Context context=null;
    private View contentView=null;
    private View loadingView=null;
    private TextView countView=null;
    public static synchronized AdDialog getInstance(){
        if(instance==null)
            instance=new AdDialog();
        return instance;
    }
    public void showAd(){
        if(dialog==null||!dialog.isShowing())
        {
            LogUtil.log("showAd not");
            return;
        }
        LogUtil.log("showAd start 1");
        try{
            List<UnifiedNativeAd> nativeAds= AdHelper.getInstance().getNativeAds();
            if(nativeAds==null||nativeAds.size()<=0||adContainer==null) {
                LogUtil.log("showAd not ready");
                hideAdView();
                return;
            }
            Random rand=new Random();
            // Picks a random cached ad, for example an index from 0 to 2 when three ads are
            // cached.
            int index=rand.nextInt(nativeAds.size());
            LogUtil.log("showAd 2 index:"+index);
            UnifiedNativeAd nativeAd=nativeAds.get(index);
            if(nativeAd!=null) {
                ;
            }
            else{
                nativeAd=nativeAds.get(0);
            }
            adContainer.setVisibility(View.VISIBLE);
            // A new NativeAdViewHolder is built on every call, so the slot's asset views are
            // registered again before the ad is bound.
            AdHelper.getInstance().populateNativeAdView(nativeAd,new NativeAdViewHolder(adContainer).getNativeAdView());
            // The message text follows the ad state: hide_ad while an ad shows, ad_friuts_show
            // while it is hidden.
            if(messageView!=null&&context!=null)
                messageView.setText(R.string.hide_ad);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public void showLoading(){
        if(dialog==null||!dialog.isShowing())
            return;
        if(contentView!=null)
            contentView.setVisibility(View.GONE);
        if(loadingView!=null)
        loadingView.setVisibility(View.VISIBLE);
    }
    public void showContent(){
        if(dialog==null||!dialog.isShowing())
            return;
        if(contentView!=null)
            contentView.setVisibility(View.VISIBLE);
        if(loadingView!=null)
            loadingView.setVisibility(View.GONE);
    }
    public void show(Activity activity, boolean cancelable){
        this.context=activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_ad, null);
        adContainer = view.findViewById(R.id.ad_container);
        contentView=view.findViewById(R.id.content_view);
        loadingView=view.findViewById(R.id.loading_view);
        view.findViewById(R.id.closeWindow).setOnClickListener(new CloseClickListener(this));
        messageView = view.findViewById(R.id.message);
        countView = view.findViewById(R.id.count);
        builder.setOnKeyListener(new BackKeyListener());
        builder.setView(view);
        // Not cancelable, and BackKeyListener swallows the back and search keys, so neither an
        // outside tap nor the back key closes it.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        // showContent() and hideAdView() must run after dialog.show(), because both return early
        // while the dialog is not showing.
        showContent();
        messageView.setOnClickListener(new ToggleClickListener(this));
        hideAdView();
        // Requested last: with a fresh cache the listener fires synchronously, so the ad slot has
        // to be reset before showAd() runs.
        AdHelper.getInstance().loadNativeAd(context,new NativeAdRefreshListener(this));
    }
    public void hideAdView(){
        if(dialog==null||!dialog.isShowing())
            return;
        try {
            if(adContainer!=null)
            adContainer.setVisibility(View.GONE);
            if(messageView!=null&&context!=null)
                messageView.setText(R.string.ad_friuts_show);
        }
        catch (Exception e){

        }
    }
    public void setCount(int count){
        if(dialog==null||!dialog.isShowing())
            return;
        if(countView!=null)
            countView.setText(""+count);
    }

    public void dismiss()
    {
        try {
            adContainer=null;
            if(dialog!=null&&dialog.isShowing())
            dialog.dismiss();
        }
        catch (Exception e){

        }
    }

}
