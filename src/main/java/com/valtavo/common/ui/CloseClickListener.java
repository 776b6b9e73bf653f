/*
 * Closes the ad dialog on a tap and then tries to show an interstitial, using the activity the
 * dialog was shown from.
 */
package com.valtavo.common.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    final AdDialog dialog;
    CloseClickListener(AdDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AdHelper.getInstance().showInterstitial(dialog.context);
    }
}
