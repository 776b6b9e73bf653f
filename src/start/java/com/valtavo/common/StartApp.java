/*
 * Runs as a Robolectric JUnit test: BackendServer serves sample.json, the saved base-URL setting
 * points at it, and the launcher activity is built through its whole start-up. The main looper is
 * then stepped by hand while real threads do the network work, and the results are read from the
 * list's row views.
 */
package com.valtavo.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.shadowsocks.preference.DataStore;
import com.valtavo.backend.BackendServer;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would: the backend stand-in on 127.0.0.1, the base-URL setting on
 * it, then the launcher activity from the package's launch intent. Prints the rows the server
 * list shows and saves the screen to target/screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(Path.of("stubs/backend/sample.json"));
        // Set before the activity exists, because the screen's first download starts during
        // start-up.
        DataStore.INSTANCE.setBaseUrlsJson(new JSONArray().put(backend.getBaseUrl()).toString());

        Context app = RuntimeEnvironment.getApplication();
        // The launcher is taken from the manifest's launch intent rather than named, so the run
        // starts whichever activity the package launches with.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the screen is laid out
        // when get returns.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Up to 150 rounds of 100 ms, about 15 s, ending once the list has a row; each round
        // sleeps in real time so network threads can finish, then advances the paused main looper
        // by 100 ms to run the UI work they posted.
        for (int i = 0; i < 150 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Let the latency test of the loaded list end and its rows refresh.
        for (int i = 0; i < 30; i++) {
            // A further 30 rounds, about 3 s, in the same steps with no early stop.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // The cast is needed because getSupportActionBar exists only on AppCompatActivity.
        System.out.println("Screen: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String subtitle = ((TextView) row.findViewById(R.id.server_item_subtitle)).getText().toString();
            // One line per row: country, subtitle in parentheses when not empty, [VIP] when that
            // badge is visible, the ping text and [selected] when the check mark shows; e.g. "
            // Japan [VIP]  ping 40ms".
            System.out.println("  " + ((TextView) row.findViewById(R.id.server_item_country)).getText()
                    + (subtitle.isEmpty() ? "" : " (" + subtitle + ")")
                    + (row.findViewById(R.id.server_item_vip).getVisibility() == View.VISIBLE ? " [VIP]" : "")
                    + "  ping " + ((TextView) row.findViewById(R.id.server_item_ping)).getText()
                    + (row.findViewById(R.id.server_item_checked).getVisibility() == View.VISIBLE ? "  [selected]" : ""));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the whole window is drawn into it
        // before it is written as PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
        backend.stop();
    }
}
