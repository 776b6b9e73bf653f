/*
 * Covers small helpers, one per test: the static fail counter, LogUtil's splitting of long
 * messages, DeviceInfo's info query, and SignatureTool's hash of the app certificate. Robolectric
 * supplies the captured log, the package manager and the application instance these read.
 */
package com.valtavo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.android.aesjni.SignatureTool;
import com.github.shadowsocks.App;
import com.valtavo.common.ui.FailCounter;
import com.valtavo.common.ui.ShareDataStore;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SmallJobsTest {
    @Test
    public void failCounterCountsAndResets() {
        FailCounter.increaseFailCount();
        FailCounter.increaseFailCount();
        assertEquals(2, FailCounter.getFailCount());
        // Reset brings the count back to zero whatever it was before.
        FailCounter.resetFailCount();
        assertEquals(0, FailCounter.getFailCount());
    }

    @Test
    public void longLogIsSplitIntoNumberedPieces() {
        // Clearing first keeps earlier log lines out of the collected pieces.
        ShadowLog.clear();
        // 4500 characters are cut into 2000-character pieces: two full pieces tagged LogUtil0 and
        // LogUtil1, then the remaining 500 under the plain LogUtil tag.
        LogUtil.log("x".repeat(4500));
        List<String> pieces = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("LogUtil")) {
                pieces.add(item.tag + ":" + item.msg.length());
            }
        }
        assertEquals(List.of("LogUtil0:2000", "LogUtil1:2000", "LogUtil:500"), pieces);
    }

    @Test
    public void infoQueryDecodesToTheDeviceFields() throws Exception {
        ShareDataStore.putString2("server_from", "web");
        String query = DeviceInfo.getInstance(App.instance).buildInfoQuery();
        // The prefix "product=&info=" is 14 characters, so substring(14) leaves the URL-encoded
        // Base64 text, which is URL-decoded and then Base64-decoded.
        assertTrue(query.startsWith("product=&info="));
        String info = new String(Base64.decode(URLDecoder.decode(query.substring(14), "UTF-8"), Base64.DEFAULT));
        // The decoded text is itself a query: fixed leading fields, the package name, then the OS
        // release passed through DeviceInfo.urlEncode, followed by the server_from value stored at
        // the start.
        assertTrue(info, info.startsWith("language=en-US&aver=9&api=3&&appcode="));
        assertTrue(info, info.contains("&pkg=com.github.shadowsocks&"));
        assertTrue(info, info.contains("&sver=" + DeviceInfo.urlEncode(android.os.Build.VERSION.RELEASE) + "&server_from=web"));
    }

    @Test
    public void signatureIsTheFirstCertificatesHash() throws Exception {
        // With no signatures installed for the package, the tool returns -1.
        assertEquals(-1, SignatureTool.getSignature(App.instance));

        PackageManager packageManager = App.instance.getPackageManager();
        PackageInfo info = packageManager.getPackageInfo(App.instance.getPackageName(), 0);
        // Two certificates are installed, and only the first one's hashCode is expected back.
        info.signatures = new Signature[]{new Signature("0a0b0c"), new Signature("0d0e")};
        shadowOf(packageManager).installPackage(info);
        assertEquals(new Signature("0a0b0c").hashCode(), SignatureTool.getSignature(App.instance));
    }
}
