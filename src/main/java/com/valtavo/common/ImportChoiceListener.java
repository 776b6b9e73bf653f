package com.valtavo.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.github.shadowsocks.ActivityRequestCode;

final class ImportChoiceListener implements DialogInterface.OnClickListener {
    final Activity activity;
    ImportChoiceListener(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.log("which:"+which);
        // which is the zero-based position in showImportDialog's list. Index 2 starts
        // ServerListActivity for a CHOOSE_SERVER result, index 1 opens the website, and index 0
        // opens ImportTextServer.
        if (which==2) {
            // 选择服务器
            activity.startActivityForResult(new Intent(activity, ServerListActivity.class), ActivityRequestCode.CHOOSE_SERVER);
        }
        if (which==1) {
            ImportUtils.openWebsite(activity);
        }
        if (which==0) {
            activity.startActivity(new Intent(activity, ImportTextServer.class));
        }
    }
}
