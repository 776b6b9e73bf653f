/*
 * Tests ServerListActivity and its loaders under Robolectric against a MockWebServer or a
 * BackendServer on sample.json. The tests cover where the list comes from (download, saved copy,
 * cache window, fallback), how rows look and what choosing a row saves. The saved base-URL setting
 * decides where downloads go, so each test sets it or saves a fresh list and load time so that
 * nothing downloads. Waits go through TestSupport.waitUntil, because downloads finish on other
 * threads.
 */
package com.valtavo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.aesjni.AESEncrypt;
import com.github.shadowsocks.App;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;
import com.github.shadowsocks.preference.DataStore;
import com.valtavo.backend.BackendServer;
import com.valtavo.common.model.ServerModel;
import com.valtavo.common.ui.ShareDataStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServerListActivityTest {
    /**
     * One mock server per test, shut down afterwards; answer names it as the base URL so later
     * requests stay on it.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void reset() {
        // Saved servers are cleared so each test starts from an empty list.
        TestSupport.clearServers();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static ServerListActivity open() {
        // setup runs the whole start-up lifecycle, so the first load has begun when this returns.
        return Robolectric.buildActivity(ServerListActivity.class).setup().get();
    }

    /**
     * Reads the row views laid out now, not the adapter's data, so only rows on screen count.
     */
    private static List<String> titles(ServerListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.server_item_country));
        }
        return titles;
    }

    private static View row(ServerListActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int flagColor(View row) {
        ImageView flag = row.findViewById(R.id.server_item_flag);
        // Reads the flag bitmap's top-left pixel, or gives 0 when the view has no image yet; with
        // a one-color image that pixel is the image's color.
        return flag.getDrawable() == null ? 0 : ((BitmapDrawable) flag.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Saves a list and a fresh load time, so the screen shows that list without a download. */
    private static void savedListNoDownload(String json) {
        DataStore.INSTANCE.setServerData(TestSupport.encode(json));
        // A load time of now keeps the list inside the cache window, so opening the screen does
        // not download.
        ShareDataStore.putLong2("server_load_time", System.currentTimeMillis());
    }

    /** The backend's server-list answer with this data, naming the mock server as the base URL. */
    private String answer(String data) throws Exception {
        // data is passed as given, so a test can put a bad value there; baseServerList is an
        // encoded JSON array holding the mock server's URL, and adconfig is an empty object.
        return new JSONObject().put("data", data)
                .put("baseServerList", TestSupport.encode("[\"" + server.url("") + "\"]")).put("adconfig", "{}").toString();
    }

    @Test
    public void opensAndShowsTheListDownloadedFromTheBackend() throws Exception {
        // BackendServer serves the four servers of sample.json.
        BackendServer backend = new BackendServer(Path.of("stubs/backend/sample.json"));
        try {
            DataStore.INSTANCE.setBaseUrlsJson(new JSONArray().put(backend.getBaseUrl()).toString());
            ServerListActivity activity = open();
            // The home-as-up flag is set, so the action bar shows a back arrow.
            assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // Waits for all four rows and for the refresh indicator to stop, so saving has
            // finished before the checks.
            TestSupport.waitUntil(() -> titles(activity).size() == 4 && !activity.refreshLayout.isRefreshing());

            assertEquals(List.of("United States", "Japan", "Germany", "Singapore"), titles(activity));
            View usa = row(activity, 0);
            View japan = row(activity, 1);
            View germany = row(activity, 2);
            assertEquals("New York", text(usa, R.id.server_item_subtitle));
            // Germany's row hides its subtitle, the VIP badge shows on Japan and not on the US
            // row, and the check mark shows on the US row and not on Japan's.
            assertFalse(shown(germany, R.id.server_item_subtitle));
            assertTrue(shown(japan, R.id.server_item_vip));
            assertFalse(shown(usa, R.id.server_item_vip));
            assertTrue(shown(usa, R.id.server_item_checked));
            assertFalse(shown(japan, R.id.server_item_checked));
            // The US row's flag comes from the app's assets; its first pixel must have this color.
            assertEquals(Color.rgb(21, 101, 192), flagColor(usa));

            // The saved data is the downloaded list, still encoded; decoding it gives the four
            // servers.
            assertEquals(4, new JSONArray(AESEncrypt.decode(null, DataStore.INSTANCE.getServerData())).length());
            assertEquals("sample-banner-unit", ServerRepository.getInstance().getAdConfig().getBanner());
            // After the load the base URL list is a fixed entry followed by the backend's URL.
            assertEquals(List.of("https://conn.apkannie.com/", backend.getBaseUrl()), ServerRepository.getInstance().getBaseUrls());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void withTheBackendDownTheFallbackIsTriedAndTheListStays() throws Exception {
        DataStore.INSTANCE.setServerData(TestSupport.encode(TestSupport.SERVERS));
        // The port was free a moment ago and is closed once the try block ends, so the download is
        // refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            DataStore.INSTANCE.setBaseUrlsJson("[\"http://127.0.0.1:" + closed.getLocalPort() + "\"]");
        }
        // Logs are cleared so that only this run's fallback message can match.
        ShadowLog.clear();
        ServerListActivity activity = open();
        TestSupport.waitUntil(() -> !activity.refreshLayout.isRefreshing());
        // The log line shows the fallback source was tried; the screen keeps the two saved servers
        // and the saved data is untouched.
        assertTrue(ShadowLog.getLogsForTag("LogUtil").stream().anyMatch(item -> item.msg.equals("load Server form loadFromGit")));
        assertEquals(List.of("United States", "Germany"), titles(activity));
        assertEquals(TestSupport.encode(TestSupport.SERVERS), DataStore.INSTANCE.getServerData());
    }

    @Test
    public void anAnswerThatDoesNotDecodeLeavesTheSavedList() throws Exception {
        DataStore.INSTANCE.setServerData(TestSupport.encode(TestSupport.SERVERS));
        DataStore.INSTANCE.setBaseUrlsJson("[\"" + server.url("") + "\"]");
        // The answer's data is not encoded, so decoding fails and nothing is saved.
        server.enqueue(new MockResponse().setBody(answer("not encoded")));
        ServerListActivity activity = open();
        // Waits for the request, the two saved rows and the end of the refresh before checking
        // that the saved data did not change.
        TestSupport.waitUntil(() -> server.getRequestCount() == 1 && titles(activity).size() == 2 && !activity.refreshLayout.isRefreshing());
        assertEquals(TestSupport.encode(TestSupport.SERVERS), DataStore.INSTANCE.getServerData());
    }

    @Test
    public void aLoadWithinTenMinutesIsCachedButPullToRefreshDownloads() throws Exception {
        DataStore.INSTANCE.setBaseUrlsJson("[\"" + server.url("") + "\"]");
        String answer = answer(TestSupport.encode(TestSupport.SERVERS));
        // Two answers are queued, though only pull-to-refresh should use the second.
        server.enqueue(new MockResponse().setBody(answer));
        server.enqueue(new MockResponse().setBody(answer));
        ServerListActivity first = open();
        TestSupport.waitUntil(() -> titles(first).size() == 2 && !first.refreshLayout.isRefreshing());
        // The first open downloads once.
        assertEquals(1, server.getRequestCount());

        // Opening again within the cache window shows the saved list without a request.
        ServerListActivity second = open();
        TestSupport.waitUntil(() -> titles(second).size() == 2);
        assertEquals(1, server.getRequestCount());

        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it through
        // reflection does what a pull would, without the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(second.refreshLayout)).onRefresh();
        // The refresh downloads in spite of the cache window, making the second request.
        TestSupport.waitUntil(() -> server.getRequestCount() == 2 && !second.refreshLayout.isRefreshing());
    }

    @Test
    public void rowsShowFlagsFromAssetsAndUrlsAndRefreshWhenAPingEnds() throws Exception {
        // A 4 by 3 PNG in plain red, so any pixel shows that the downloaded image was drawn.
        Bitmap red = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        // Germany's country becomes XX and gains a flag URL on the mock server, so its row's flag
        // comes from the download while the US row keeps its asset flag.
        savedListNoDownload(TestSupport.SERVERS.replace("\"country\":\"DE\"",
                "\"country\":\"XX\",\"countryFlagUrl\":\"" + server.url("/xx.png") + "\""));

        ActivityController<ServerListActivity> controller = Robolectric.buildActivity(ServerListActivity.class).setup();
        ServerListActivity activity = controller.get();
        // Waits for both rows and for the downloaded flag to reach row 1.
        TestSupport.waitUntil(() -> titles(activity).size() == 2 && flagColor(row(activity, 1)) == Color.RED);
        assertEquals(Color.rgb(21, 101, 192), flagColor(row(activity, 0)));
        // Before any ping the ping text is a dash.
        assertEquals("-", text(row(activity, 0), R.id.server_item_ping));

        ServerModel usa = ServerRepository.getInstance().getServers().get(0);
        // A cached 33 ms latency for the US server's first endpoint; the broadcast carries the
        // model, and the row then shows 33ms.
        TestSupport.cache(usa.getAllServer().get(0), 33);
        LocalBroadcastManager.getInstance(App.instance).sendBroadcast(new Intent("ACTION_UPDATE_SERVER_ITEM").putExtra("Extra", usa));
        TestSupport.waitUntil(() -> text(row(activity, 0), R.id.server_item_ping).equals("33ms"));

        AtomicInteger changes = new AtomicInteger();
        // Counts item-change notices, to show that the destroyed screen ignores the broadcast.
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changes.incrementAndGet();
            }
        });
        // After destroy the same broadcast causes no item change, so the screen stops listening
        // when destroyed.
        controller.destroy();
        LocalBroadcastManager.getInstance(App.instance).sendBroadcast(new Intent("ACTION_UPDATE_SERVER_ITEM").putExtra("Extra", usa));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, changes.get());
    }

    @Test
    public void loadsReportSuccessOnlyWhenAListArrived() throws Exception {
        List<String> outcomes = new CopyOnWriteArrayList<>();
        // Records each outcome; the four steps below must give success, success, failure, failure
        // in that order.
        ServerListLoader.LoadCallback callback = new ServerListLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onFailure() {
                outcomes.add("failure");
            }
        };
        DataStore.INSTANCE.setBaseUrlsJson("[\"" + server.url("") + "\"]");
        server.enqueue(new MockResponse().setBody(answer(TestSupport.encode(TestSupport.SERVERS))));
        // A good answer from the base URL reports success.
        ServerListLoader.loadServerList(App.instance, callback);
        TestSupport.waitUntil(() -> outcomes.size() == 1);

        // the fallback source: a list, then a page that is not one
        server.enqueue(new MockResponse().setBody(TestSupport.encode(TestSupport.SERVERS)));
        // These requests go straight through GitServerCallback, not the loader: the first gets the
        // encoded list and reports success, the second gets a 404 page and reports failure.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("404: Not Found"));
        Request fallback = new Request.Builder().url(server.url("/ll.txt")).build();
        App.instance.getHttpClient().newCall(fallback).enqueue(new GitServerCallback(callback));
        TestSupport.waitUntil(() -> outcomes.size() == 2);
        App.instance.getHttpClient().newCall(fallback).enqueue(new GitServerCallback(callback));
        TestSupport.waitUntil(() -> outcomes.size() == 3);

        try (ServerSocket closed = new ServerSocket(0)) {
            // A base URL with nothing listening fails the whole load.
            DataStore.INSTANCE.setBaseUrlsJson("[\"http://127.0.0.1:" + closed.getLocalPort() + "\"]");
        }
        ServerListLoader.loadServerList(App.instance, callback);
        // Each wait counts outcomes, so every step has reported before the next begins.
        TestSupport.waitUntil(() -> outcomes.size() == 4);
        assertEquals(List.of("success", "success", "failure", "failure"), outcomes);
    }

    @Test
    public void choosingAServerMakesItsFastestEndpointTheCurrentProfile() throws Exception {
        savedListNoDownload(TestSupport.SERVERS);
        ServerListActivity activity = open();
        TestSupport.waitUntil(() -> titles(activity).size() == 2);
        // Index 2 of Germany's endpoints gets a cached 42 ms latency, the only one cached, so it
        // counts as the fastest.
        List<ServerModel.BackupBean> germany = ServerRepository.getInstance().getServers().get(1).getAllServer();
        TestSupport.cache(germany.get(2), 42);

        // A click saves the choice, returns RESULT_OK and finishes the screen.
        row(activity, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("Germany", DataStore.INSTANCE.getSelectedServerTitle());
        long profileId = DataStore.INSTANCE.getProfileId();
        // The current profile holds that endpoint's host, port, password and method, named after
        // the server.
        Profile profile = ProfileManager.INSTANCE.getProfile(profileId);
        assertEquals("192.0.2.4", profile.host);
        assertEquals(9002, profile.remotePort);
        assertEquals("de-pw", profile.password);
        assertEquals("chacha20", profile.method);
        assertEquals("Germany", profile.name);
        // bypass-lan.acl in the no-backup folder must be the asset's rules, then one /32 line for
        // each of the four endpoint hosts, then an empty line.
        String acl = new String(Files.readAllBytes(new File(App.instance.getNoBackupFilesDir(), "bypass-lan.acl").toPath()));
        String rules = new String(App.instance.getAssets().open("acl/bypass-lan.acl").readAllBytes());
        assertEquals(rules + "192.0.2.1/32\n192.0.2.2/32\n192.0.2.3/32\n192.0.2.4/32\n\n", acl);

        ServerListActivity again = open();
        TestSupport.waitUntil(() -> titles(again).size() == 2);
        // Choosing the US server on a new screen keeps the same profile id and overwrites its host
        // and password.
        row(again, 0).performClick();
        assertEquals(profileId, DataStore.INSTANCE.getProfileId());
        assertEquals("192.0.2.1", ProfileManager.INSTANCE.getProfile(profileId).host);
        assertEquals("us-pw", ProfileManager.INSTANCE.getProfile(profileId).password);
    }
}
