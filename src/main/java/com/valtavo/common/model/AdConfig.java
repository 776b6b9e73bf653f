/*
 * Holds ad unit IDs filled in by Gson; each getter falls back to a string resource when its field
 * is null or empty. The fallback is written into the field, so later calls return it without
 * reading resources again. Setting an empty value brings the fallback back on the next get.
 */
package com.valtavo.common.model;

import android.text.TextUtils;

import com.github.shadowsocks.App;
import com.github.shadowsocks.R;
import com.google.gson.annotations.SerializedName;

public class AdConfig {

    private String appid;
    private String banner;
    private String interstitial;
    /**
     * Gson reads the JSON key native into this field, because native is a reserved word in Java.
     */
    @SerializedName("native")
    private String nativeX;

    public String getAppid() {
        if (TextUtils.isEmpty(appid)) {
            appid = App.instance.getString(R.string.admob_app_id);
        }
        return appid;
    }

    public String getBanner() {
        if (TextUtils.isEmpty(banner)) {
            banner = App.instance.getString(R.string.admob_small_banner_id);
        }
        return banner;
    }

    public String getInterstitial() {
        if (TextUtils.isEmpty(interstitial)) {
            interstitial = App.instance.getString(R.string.admob_intersitial_id);
        }
        return interstitial;
    }

    public String getNativeX() {
        if (TextUtils.isEmpty(nativeX)) {
            nativeX = App.instance.getString(R.string.admob_star_native_id_list);
        }
        return nativeX;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }

    public void setNativeX(String nativeX) {
        this.nativeX = nativeX;
    }
}
