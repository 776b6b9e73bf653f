/*
 * Reads the running package's signing certificates through PackageManager and reduces the first
 * one to its hashCode, printing the package name to standard output first; any exception prints
 * its stack trace and yields -1.
 */
package com.android.aesjni;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SignatureTool {

    private static final String PKGNAME = "com.example.aesjniencrypt";

    public static int getSignature(Context context) {
        String pkgname = context.getPackageName();
        System.out.println("SignatureTool:sig" + pkgname);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    pkgname, PackageManager.GET_SIGNATURES);
            // Only index 0 is read, so further signers are ignored; an empty array throws and also
            // ends in -1.
            return info.signatures[0].hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static void tokey() {
    }
}
