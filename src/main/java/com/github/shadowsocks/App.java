/*
 * Code outside reaches the application through instance, which stays null until onCreate has run;
 * getHttpClient builds its client lazily.
 */
package com.github.shadowsocks;

import android.app.Application;

import com.valtavo.common.HttpClientFactory;

import okhttp3.OkHttpClient;

/**
 * The Application. instance is set when it is created; every caller shares one OkHttpClient.
 */
public class App extends Application {
    public static App instance;
    private OkHttpClient httpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * synchronized so threads that ask at once for the first time still get one client, not two.
     */
    public synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = HttpClientFactory.createDefaultClient();
        }
        return httpClient;
    }
}
