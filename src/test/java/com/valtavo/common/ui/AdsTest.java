/*
 * Exercises AdHelper and AdDialog with the AdMob classes as they run under Robolectric, plus
 * ServerRepository's ad configuration. Each test clears the singleton AdHelper's native list and
 * both load times and sets a banner unit. It also builds an ImportTextServer activity to host
 * dialogs and views, and records the interstitial loaded and closed broadcasts. Ad loads complete
 * only when the main looper is idled, which is why checks before and after idle() expect different
 * states.
 */
package com.valtavo.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.shadowsocks.App;
import com.github.shadowsocks.preference.DataStore;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valtavo.backend.BackendServer;
import com.valtavo.common.ImportTextServer;
import com.valtavo.common.ServerRepository;
import com.valtavo.common.TestSupport;
import com.valtavo.common.model.AdConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final AdHelper helper = AdHelper.getInstance();
    private final List<String> broadcasts = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent.getAction());
        }
    };
    private Activity activity;

    @Before
    public void start() {
        // Clearing the list and zeroing both load times keep ads from an earlier test from being
        // reused. The interstitial test shows that a load time over an hour old counts as not
        // ready.
        helper.nativeAds = new ArrayList<>();
        helper.nativeLoadTime = 0;
        helper.interstitialLoadTime = 0;
        ServerRepository.getInstance().parseAdConfig("{\"banner\":\"sample-banner-unit\"}");
        activity = Robolectric.buildActivity(ImportTextServer.class).setup().get();
        IntentFilter filter = new IntentFilter("ACTION_INTERSTITAL_LOADED");
        filter.addAction("ACTION_INTERSTITAL_CLOSEDWIN");
        LocalBroadcastManager.getInstance(App.instance).registerReceiver(receiver, filter);
    }

    @After
    public void stop() {
        LocalBroadcastManager.getInstance(App.instance).unregisterReceiver(receiver);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void adDialogBindsTogglesCountsReportsAndClosesIntoTheInterstitial() throws Exception {
        BackendServer backend = new BackendServer(Path.of("stubs/backend/sample.json"));
        DataStore.INSTANCE.setBaseUrlsJson(new JSONArray().put(backend.getBaseUrl()).toString());
        // Before the looper runs, no native ads have arrived: the container is hidden and the
        // message shows ad_friuts_show.
        AdDialog.getInstance().show(activity, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View container = dialog.findViewById(R.id.ad_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(activity.getString(R.string.ad_friuts_show), text(dialog, R.id.message));

        // Idling lets the native load finish. Three ads arrive, the container shows, and the
        // message switches to hide_ad.
        idle();
        assertEquals(3, helper.getNativeAds().size());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(activity.getString(R.string.hide_ad), text(dialog, R.id.message));
        UnifiedNativeAd bound = null;
        // Any of the three ads may be bound, so the bound one is found by its headline, and its
        // body, call to action and price visibility are then compared.
        for (UnifiedNativeAd ad : helper.getNativeAds()) {
            if (ad.getHeadline().equals(text(dialog, R.id.ad_headline))) {
                bound = ad;
            }
        }
        assertEquals(bound.getBody(), text(dialog, R.id.ad_body));
        assertEquals(bound.getCallToAction(), text(dialog, R.id.ad_call_to_action));
        // A missing price hides the price view as INVISIBLE, not GONE.
        assertEquals(bound.getPrice() == null ? View.INVISIBLE : View.VISIBLE, dialog.findViewById(R.id.ad_price).getVisibility());

        // Each click on the message toggles the container, first hiding it and then showing it
        // again.
        dialog.findViewById(R.id.message).performClick();
        assertEquals(View.GONE, container.getVisibility());
        dialog.findViewById(R.id.message).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        AdDialog.getInstance().setCount(7);
        assertEquals("7", text(dialog, R.id.count));
        // A full back press, key down then key up, leaves the dialog open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // The impression report reaches the stub backend from another thread, so the test polls
        // for it before checking the ad name, position, event name and a non-empty request id.
        TestSupport.waitUntil(() -> backend.adEvents.size() > 0);
        JSONObject event = backend.adEvents.get(0);
        assertEquals("admob/list_navite_1/impl", event.getString("adName") + "/" + event.getString("adPos") + "/" + event.getString("eventName"));
        assertFalse(event.getString("reqid").isEmpty());
        backend.stop();

        // With an interstitial loaded first, the close button dismisses the dialog and sends
        // ACTION_INTERSTITAL_CLOSEDWIN.
        helper.loadInterstitial(activity);
        idle();
        dialog.findViewById(R.id.closeWindow).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(broadcasts.contains("ACTION_INTERSTITAL_CLOSEDWIN"));

        // Showing the dialog again uses the native ads already loaded, so the container is visible
        // at once without idling.
        AdDialog.getInstance().show(activity, false);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void bannerTakesTheConfiguredUnitAndTheLayoutWidth() {
        FrameLayout layout = new FrameLayout(activity);
        // showBanner puts an AdView as the layout's first child, with the configured unit and a
        // width equal to screenWidthDp.
        helper.showBanner(activity, layout);
        AdView banner = (AdView) layout.getChildAt(0);
        assertEquals("sample-banner-unit", banner.getAdUnitId());
        assertEquals(activity.getResources().getConfiguration().screenWidthDp, banner.getAdSize().getWidth());
    }

    @Test
    public void aLoadedInterstitialIsReadyForAnHour() {
        helper.loadInterstitial(activity);
        // The load is asynchronous: the interstitial is not ready until the looper runs, then
        // ready with exactly one loaded broadcast.
        assertFalse(helper.isInterstitialReady());
        idle();
        assertTrue(helper.isInterstitialReady());
        assertEquals(List.of("ACTION_INTERSTITAL_LOADED"), broadcasts);
        // Moving the load time back 61 minutes puts it past the one-hour limit.
        helper.interstitialLoadTime -= 61 * 60 * 1000;
        assertFalse(helper.isInterstitialReady());
    }

    @Test
    public void adConfigFallsBackToTheResourceDefaults() {
        ServerRepository repository = ServerRepository.getInstance();
        // Keys present in the JSON are used as given, and the missing interstitial key falls back
        // to the admob_intersitial_id resource.
        repository.parseAdConfig("{\"banner\":\"b1\",\"native\":\"n1\"}");
        AdConfig config = repository.getAdConfig();
        assertEquals("b1", config.getBanner());
        assertEquals("n1", config.getNativeX());
        assertEquals(activity.getString(R.string.admob_intersitial_id), config.getInterstitial());

        // Unparseable JSON discards the earlier config entirely, so even the banner reverts to the
        // resource default rather than staying b1.
        repository.parseAdConfig("{not json");
        assertEquals(activity.getString(R.string.admob_small_banner_id), repository.getAdConfig().getBanner());
    }
}
