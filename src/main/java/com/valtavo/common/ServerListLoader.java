/*
 * Supplies flag images for server rows and starts the requests that fetch the server list. A class
 * initializer records which files exist in the bundled asset folder. loadFlag uses that set to
 * choose between decoding a bundled PNG on the calling thread and fetching the flag URL
 * asynchronously through OkHttp. The server list comes either from the app's base URLs through
 * MultiUrlRequest or from one fixed text file, and both paths report through LoadCallback.
 */
package com.valtavo.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.github.shadowsocks.App;
import com.valtavo.common.model.ServerModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import com.android.myvolley.request.MultiUrlRequest;

public abstract class ServerListLoader {
    /**
     * Holds file names listed in the asset folder, without the folder prefix; only their presence
     * matters. If listing fails, the map stays empty and every flag goes to the network.
     */
    private static HashMap<String, Boolean> flagFiles = new HashMap<>();

    static {
        try {
            String[] list = App.instance.getAssets().list("cu");
            for (int i = 0; i < list.length; ++i) {
                flagFiles.put(list[i], true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadFlag(Activity context, ServerModel item, ImageView img) {
        try {

            // Example: country "DE" is looked up as flag_de.png in flagFiles and opened as
            // cu/flag_de.png. If the file is listed but decodes to null, the image is left as it
            // was. The remote URL is used only when no file is listed.
            if (hasFlagAsset(context, item)) {
                Bitmap bitmap = loadBitmapFromAssets(context, "cu/flag_" + item.getCountry().toLowerCase() + ".png");
                if (bitmap != null) {
                    img.setImageBitmap(bitmap);
                    return;
                }
            } else {
                String countryFlagUrl = item.getCountryFlagUrl();
                Request request = new Request.Builder().url(countryFlagUrl).build();
                OkHttpClient client = HttpClientFactory.createClient(true);
                Call call = client.newCall(request);
                call.enqueue(new FlagCallback(context, img));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null country throws NullPointerException here; loadFlag catches it, but other callers get
     * the exception.
     */
    public static boolean hasFlagAsset(Context context, ServerModel item) {
        String fileName = "flag_" + item.getCountry().toLowerCase() + ".png";
        Boolean found = flagFiles.get(fileName);
        return found != null;
    }

    /**
     * Returns null when the asset cannot be opened or BitmapFactory cannot decode it.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String fileName) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void loadServerList(Context context) {
        loadServerList(context, null);
    }

    /**
     * Sends an empty JSON body to this path, with device info appended as query parameters, and
     * hands MultiUrlRequest the repository's base URLs. The callback may be null, which is what
     * the one-argument overload passes.
     */
    public static void loadServerList(Context context, final LoadCallback callback) {
        String path = "/index.php?d=S2&c=Server&m=slist&" + DeviceInfo.getInstance(App.instance).buildInfoQuery();
        JSONObject map = new JSONObject();
        List<String> urls = ServerRepository.getInstance().getBaseUrls();
        new MultiUrlRequest(context, 1, urls, path, map,
                new ServerLoadListener(context, callback), new ServerErrorListener(callback));
    }

    /**
     * Fetches one fixed text file with the app-wide OkHttpClient; GitServerCallback handles the
     * reply on an OkHttp background thread.
     */
    public static void loadFromGit(final LoadCallback callback) {
        LogUtil.log("load Server form loadFromGit");
        String url = "https://raw.githubusercontent.com/example-user/bs/master/vw/ll.txt";
        Request request = new Request.Builder().url(url)
                .build();
        OkHttpClient client = App.instance.getHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new GitServerCallback(callback));
    }


    public interface LoadCallback {
        void onSuccess();

        void onFailure();
    }
}
