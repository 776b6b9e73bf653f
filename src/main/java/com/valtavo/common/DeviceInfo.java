/*
 * Collects app and device details (locale, version code, package, Android ID, OS release, two CPU
 * strings and a stored server_from value) and packs them into one query string. getInstance keeps
 * the first Context it receives, and the instance methods read through it, so getInstance must run
 * before them. Until then, the static getPackageName returns "". buildInfoQuery is the entry
 * point: it calls the other getters and encodes what they return.
 */
package com.valtavo.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.github.shadowsocks.App;
import com.valtavo.common.ui.ShareDataStore;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;

public class DeviceInfo {


    private static DeviceInfo instance;
    /**
     * Set once, by the first getInstance call; a Context passed in a later call is ignored.
     */
    private static Context appContext;

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            appContext = context;
            instance = new DeviceInfo();
        }
        return instance;
    }

    public static String getPackageName() {
        if (appContext != null)
            return appContext.getPackageName();
        return "";
    }

    /**
     * Returns an empty string when the lookup throws, including when appContext was never set.
     */
    public String getAndroidId() {
        String id = "";
        try {
            id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return id;
    }

    public int getVersionCode() {
        // -1 marks a failed lookup, and buildInfoQuery sends that value as is.
        int code = -1;
        try {
            code = appContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return code;
    }


    /**
     * 获取CPU信息，取自 /proc/cpuinfo 的前两行
     */
    public String[] getCpuInfo() {
        String cpuInfoPath = "/proc/cpuinfo";
        String[] cpuInfo = {"", ""};
        String[] fields;
        try {
            FileReader fileReader = new FileReader(cpuInfoPath);
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            // For a first line such as "Processor : AArch64 rev 4", split gives ["Processor", ":",
            // "AArch64", "rev", "4"]. Tokens from index 2 on are joined, each followed by a space,
            // giving "AArch64 rev 4 ".
            fields = reader.readLine().split("\\s+");
            for (int i = 2; i < fields.length; i++) {
                cpuInfo[0] += fields[i] + " ";
            }
            fields = reader.readLine().split("\\s+");
            // Only the third token of the second line is kept, so a line "processor : 0" adds "0".
            cpuInfo[1] += fields[2];
            reader.close();
        } catch (IOException e) {
        }
        return cpuInfo;
    }

    public String buildInfoQuery() {
        String[] cpuInfo = getCpuInfo();
        Locale locale = App.instance.getResources().getConfiguration().locale;
        String languageAndCountry = locale.getLanguage() + "-" + locale.getCountry();
        StringBuilder sb = new StringBuilder();
        String imei = getImei();

        // The IMEI, IMSI, account, OS version and CPU values pass through urlEncode, while
        // language, package, Android ID and server_from are appended raw.
        sb.append("language=").append(languageAndCountry)
                .append("&aver=").append(9)
                .append("&api=").append(3)
                .append("&&appcode=").append(getVersionCode())
                .append("&pkg=").append(getPackageName())
                .append("&androidid=").append(getAndroidId())
                .append("&imei=").append(urlEncode(imei))
                .append("&imsi=").append(urlEncode(getImsi()))
                .append("&acc=").append(urlEncode(getAccount()))
                .append("&sver=").append(urlEncode(getOsVersion()))
                .append("&server_from=").append(ShareDataStore.getString2("server_from", ""));
        if (cpuInfo != null) {
            if (cpuInfo[0] != null)
                sb.append("&cpu1=").append(urlEncode(cpuInfo[0]));
            if (cpuInfo[1] != null)
                sb.append("&cpu2=").append(urlEncode(cpuInfo[1]));
        }
        String text = sb.toString();
        // Base64.DEFAULT output can contain '+', '/', '=' and line breaks, which is why the result
        // is URL-encoded again before it goes into the info parameter.
        byte[] encoded = Base64.encode(text.getBytes(), Base64.DEFAULT);
        return "product=" + "&info=" + urlEncode(new String(encoded));
    }

    public String getAccount() {
        return "";
    }

    /**
     * Null becomes an empty string; if encoding throws, the input comes back unchanged.
     */
    public static String urlEncode(String str) {
        String result = "";

        if (str != null) {
            result = str;
            try {
                result = URLEncoder.encode(str, "UTF-8");
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 获取Android版本
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }


}
