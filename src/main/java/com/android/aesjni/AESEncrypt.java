/*
 * Loads the JNIEncrypt native library when the class is first initialized, then declares static
 * native entry points.
 */
package com.android.aesjni;

public class AESEncrypt {
    static {
        System.loadLibrary("JNIEncrypt");
    }

    public static native String encode(Object context, String text);

    public static native String decode(Object context, String text);

    // 获得有效的签名信息
    public static native int checkSignature(Object object);
}
