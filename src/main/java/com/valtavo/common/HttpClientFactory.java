/*
 * Builds OkHttp clients that retry on connection failure, optionally with an 8 MiB (8388608-byte)
 * disk cache in the okcache folder under the app cache directory; createDefaultClient returns the
 * variant without a cache.
 */
package com.valtavo.common;

import com.github.shadowsocks.App;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public abstract class HttpClientFactory {

    public static OkHttpClient createClient(boolean hasCache) {
        File cacheDirectory = new File(App.instance.getCacheDir(), "okcache");
        Cache cache = new Cache(cacheDirectory, 8388608);
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder
                .retryOnConnectionFailure(true);
        if (hasCache)
            httpBuilder.cache(cache);
        return httpBuilder.build();
    }

    public static OkHttpClient createDefaultClient() {
        return createClient(false);
    }
}
