/*
 * Drives ImportTextServer under Robolectric: tests paste text and press Next, then read the dialog
 * that follows, or click the page button or an item of the import dialog and check the intent
 * started. Import text is JSON holding the list under data plus a from_flag, encoded with
 * TestSupport.encode.
 */
package com.valtavo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.shadowsocks.ActivityRequestCode;
import com.github.shadowsocks.preference.DataStore;
import com.valtavo.common.ui.ShareDataStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {
    private ImportTextServer activity;

    @Before
    public void open() {
        // Clearing saved servers first keeps one test's import from showing in the next.
        TestSupport.clearServers();
        activity = Robolectric.buildActivity(ImportTextServer.class).setup().get();
    }

    /** Pastes the text, presses Next and returns the message of the dialog that shows. */
    private String next(String text) {
        ((TextView) activity.findViewById(R.id.inputText)).setText(text);
        // The click's work is posted to the main looper; idling runs it so the dialog is showing
        // before it is read.
        activity.findViewById(R.id.buttonNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String importText(String data) throws Exception {
        // The outer JSON is encoded, while data carries whatever the test passes, an encoded list
        // or plain text.
        return TestSupport.encode(new JSONObject().put("data", data).put("from_flag", "web").toString());
    }

    @Test
    public void anAcceptedImportIsSavedLoadedAndItsDialogClosesTheScreen() throws Exception {
        String list = TestSupport.encode(TestSupport.SERVERS);
        // A list that decodes is accepted: import_title2 shows, the source flag and the encoded
        // list are saved as given, and the two servers of TestSupport.SERVERS load into the
        // repository.
        assertEquals(activity.getString(R.string.import_title2), next(importText(list)));
        assertEquals("web", ShareDataStore.getString2("server_from", ""));
        assertEquals(list, DataStore.INSTANCE.getServerData());
        assertEquals(2, ServerRepository.getInstance().getServers().size());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the dialog's positive button finishes the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedListKeepsTheSavedOneAndShowsHelp() throws Exception {
        DataStore.INSTANCE.setServerData("saved");
        // A wrapper that decodes but whose data is no list shows import_title; the source flag is
        // still saved, while the earlier server data stays.
        assertEquals(activity.getString(R.string.import_title), next(importText("not a list")));
        assertEquals("web", ShareDataStore.getString2("server_from", ""));
        assertEquals("saved", DataStore.INSTANCE.getServerData());
    }

    @Test
    public void textThatDoesNotDecodeShowsHelp() {
        // Text that is not encoded at all gets the same help message.
        assertEquals(activity.getString(R.string.import_title), next("plain words"));
    }

    @Test
    public void openPageShowsTheWebsite() {
        activity.findViewById(R.id.openPage).performClick();
        // The page button starts a VIEW intent for the sss_home string.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.sss_home), intent.getDataString());
    }

    @Test
    public void theImportDialogOpensTheServerListOrTheWebsite() {
        ImportUtils.showImportDialog(activity);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Three items, the last starting with "3.", so the labels are numbered.
        assertEquals(3, items.getCount());
        assertTrue(((String) items.getItemAtPosition(2)).startsWith("3."));

        // Item 2 opens ServerListActivity for a result with CHOOSE_SERVER, so the choice comes
        // back to this screen.
        items.performItemClick(null, 2, 2);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ServerListActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(ActivityRequestCode.CHOOSE_SERVER, forResult.requestCode);

        // The dialog is shown afresh before each click; item 1 opens the website, item 0 opens
        // ImportTextServer again.
        ImportUtils.showImportDialog(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(activity.getString(R.string.sss_home), shadowOf(activity).getNextStartedActivity().getDataString());

        ImportUtils.showImportDialog(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(ImportTextServer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
