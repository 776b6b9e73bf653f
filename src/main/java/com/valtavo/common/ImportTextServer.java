/*
 * Activity where the user pastes an encoded server-list text and imports it. Pressing the next
 * button decodes the text with AESEncrypt.decode into JSON and reads its "data" and "from_flag"
 * strings. It stores from_flag under "server_from" and then checks data with ServerRepository. A
 * valid list is saved to DataStore and loaded. An invalid list, or any decode or parse failure,
 * instead posts one of three ImportTextServer task runnables. The open-page button opens the
 * website through ImportUtils, and the toolbar up arrow finishes the activity.
 */
package com.valtavo.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.android.aesjni.AESEncrypt;
import com.github.shadowsocks.App;
import com.github.shadowsocks.preference.DataStore;
import com.valtavo.common.ui.ShareDataStore;

import org.json.JSONObject;

public class ImportTextServer extends AppCompatActivity {

    private AppCompatEditText inputText;

    /**
     * Both buttons only dismiss the dialog: the positive one calls ImportUtils.doNothing and the
     * negative one has an empty handler.
     */
    final void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.import_title);
        builder.setPositiveButton(R.string.import_close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                ImportUtils.doNothing();
            }
        });
        builder.setNegativeButton(R.string.import_blank, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Only the positive button finishes the activity; the negative one just dismisses the dialog
     * and leaves the user on this screen.
     */
    final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.import_title2);
        builder.setPositiveButton(R.string.import_exit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.import_blank, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_text);
        Toolbar toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar= getSupportActionBar();
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before
        // with the layout's toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);


        inputText = findViewById(R.id.inputText);

        findViewById(R.id.openPage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ImportUtils.openWebsite(ImportTextServer.this);
            }
        });
        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole field content is the cipher input; a decode failure or a missing
                // "data" or "from_flag" key (getString throws) lands in the catch below.
                String text = inputText.getText().toString();
                try {
                    String json = AESEncrypt.decode(App.instance, text);
                    JSONObject object = new JSONObject(json);
                    String data = object.getString("data");
                    String from_flag = object.getString("from_flag");
                    // from_flag is stored before the list is validated, so it is kept even when
                    // the list is then rejected.
                    ShareDataStore.putString2("server_from", from_flag);
                    LogUtil.log("from_flag:" + from_flag);

                    // Click handlers run on the UI thread, so runOnUiThread runs these tasks at
                    // once rather than queueing them.
                    if (!ServerRepository.getInstance().isValidServerList(data)) {
                        runOnUiThread(new ImportTextServerRefreshTask(ImportTextServer.this));
                    } else {
                        // The cancel task has already run when the raw data is persisted and
                        // handed to loadServers; invalid data is neither saved nor loaded.
                        runOnUiThread(new ImportTextServerCancelTask(ImportTextServer.this));
                        DataStore.INSTANCE.setServerData(data);
                        ServerRepository.getInstance().loadServers(false,data);
                    }
                } catch (Exception e) {
                    LogUtil.log("server text decode error");
                    e.printStackTrace();
                    runOnUiThread(new ImportTextServerRetryTask(ImportTextServer.this));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // It handles clicks on the "UP" arrow at the top left of the interface.
        if (item.getItemId() == android.R.id.home) {
            // After finish the item still falls through to super, and its return value is what
            // this method returns.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
