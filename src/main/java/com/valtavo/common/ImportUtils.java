/*
 * Static helpers for the import flow. showImportDialog builds a numbered three-item list handled
 * by position in ImportChoiceListener, and openWebsite opens the sss_home string as a URL.
 */
package com.valtavo.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public abstract class ImportUtils {
    public static void showImportDialog(Activity activity){
        // Order matters: ImportChoiceListener maps positions 0, 1 and 2 to these entries.
        String[] list=new String[]{"1."+activity.getString(R.string.import_alert_view_content1),"2."+activity.getString(R.string.import_alert_view_content2),"3."+activity.getString(R.string.import_cancel)};
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setTitle(R.string.import_alert_title);
        builder.setItems(list,new ImportChoiceListener(activity));
        builder.show();
    }

    public static void openWebsite(Context context) {
        try{
            String url=context.getString(R.string.sss_home);
            Uri uri= Uri.parse(url);
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void doNothing() {}
}
