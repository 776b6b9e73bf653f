/*
 * Static typed get and put helpers over one private SharedPreferences file named ShareData, which
 * every key uses whatever getPrefs is passed. Writes use commit(), so they finish before returning
 * and report success as a boolean.
 */
package com.valtavo.common.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.shadowsocks.App;

public abstract class ShareDataStore {
    private static SharedPreferences getPrefs(String key)
    {
      return  App.instance.getSharedPreferences("ShareData",Context.MODE_PRIVATE);
    }
    public static boolean putString2(String key,String value){
     return   getPrefs (key).edit().putString(key, value).commit();
    }
    public static String getString2(String key,String defaultValue){
        // Only the string getter catches exceptions, such as a key holding another type, and then
        // returns the default.
        try{
            return getPrefs(key).getString(key, defaultValue);
        }
        catch (Exception e){

        }
        return defaultValue;
    }

    public static boolean putLong2(String key,long value){
        return   getPrefs (key).edit().putLong(key, value).commit();
    }
    public static long getLong2(String key,long defaultValue){
        return  getPrefs (key).getLong(key, defaultValue);
    }
    public static  boolean  putInt2(String key,int value){
        return   getPrefs (key).edit().putInt(key, value).commit();
    }
    public static int getInt2(String key,int defaultValue){
        return  getPrefs (key).getInt(key, defaultValue);
    }
}
