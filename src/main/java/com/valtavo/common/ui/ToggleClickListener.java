/*
 * Flips the ad slot on a message tap: a visible ad is hidden, otherwise showAd runs, which hides
 * the slot again if no ads are cached.
 */
package com.valtavo.common.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener{
    final AdDialog dialog;
    ToggleClickListener(AdDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        if(dialog.adContainer.getVisibility()==View.VISIBLE)
            dialog.hideAdView();
        else
            dialog.showAd();
    }
}
