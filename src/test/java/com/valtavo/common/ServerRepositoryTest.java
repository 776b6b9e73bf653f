/*
 * Checks the shared ServerRepository singleton on three jobs: keeping saved base URLs with a fixed
 * default URL first, choosing which server to use, and picking the quickest endpoint from cached
 * ping times. Each selection case replaces the list through TestSupport.useServers and reads the
 * saved title from DataStore. The order of setting a title, loading servers and calling
 * selectServer therefore decides which rule applies.
 */
package com.valtavo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.github.shadowsocks.preference.DataStore;
import com.valtavo.common.model.ServerKey;
import com.valtavo.common.model.ServerModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerRepositoryTest {
    private final ServerRepository repository = ServerRepository.getInstance();

    @Test
    public void baseUrlsHoldTheDefaultUrlOnce() {
        // The saved list already contains the default URL, and the expected result holds it only
        // once and at the front.
        repository.saveBaseUrls("[\"https://conn.apkannie.com/\",\"http://a.test/\"]");
        // Reading twice before asserting shows that a repeated read does not add the default
        // again.
        repository.getBaseUrls();
        assertEquals(List.of("https://conn.apkannie.com/", "http://a.test/"), repository.getBaseUrls());

        // When the saved list lacks the default, it is still put first, giving the default
        // followed by the saved URL.
        repository.saveBaseUrls("[\"http://b.test/\"]");
        repository.getBaseUrls();
        assertEquals(List.of("https://conn.apkannie.com/", "http://b.test/"), repository.getBaseUrls());
    }

    @Test
    public void selectionTakesSavedTitleThenDefaultThenVipThenAKeptRandomOne() {
        TestSupport.useServers("[{\"vpnTitle\":\"A\"},{\"vpnTitle\":\"B\",\"isVip\":true},{\"vpnTitle\":\"C\",\"default\":true}]");
        // C carries the default flag, so it wins over the VIP server B and over A, which comes
        // first in the list.
        assertEquals("C", repository.selectServer().getVpnTitle());
        DataStore.INSTANCE.setSelectedServerTitle("A");
        assertEquals("A", repository.selectServer().getVpnTitle());

        // The saved title matches no server and none is marked default, so the VIP server B is
        // chosen.
        DataStore.INSTANCE.setSelectedServerTitle("gone");
        TestSupport.useServers("[{\"vpnTitle\":\"A\"},{\"vpnTitle\":\"B\",\"isVip\":true}]");
        assertEquals("B", repository.selectServer().getVpnTitle());

        TestSupport.useServers("[{\"vpnTitle\":\"A\"},{\"vpnTitle\":\"B\"},{\"vpnTitle\":\"C\"},{\"vpnTitle\":\"D\"}]");
        // With no saved match, default or VIP, one server is drawn at random, and later calls must
        // return that same object rather than draw again.
        ServerModel random = repository.selectServer();
        for (int i = 0; i < 5; i++) {
            assertSame(random, repository.selectServer());
        }
    }

    @Test
    public void fastestBackupHasTheLowestCachedTime() {
        TestSupport.useServers(TestSupport.SERVERS);
        ServerModel germany = repository.getServers().get(1);
        ServerKey fallback = repository.pickFastestBackup(germany);
        assertEquals("192.0.2.2", fallback.getServerHost());
        assertEquals(8389, fallback.getServerPort());

        List<ServerModel.BackupBean> endpoints = germany.getAllServer();
        TestSupport.cache(endpoints.get(1), 120);
        TestSupport.cache(endpoints.get(2), 80);
        ServerKey fastest = repository.pickFastestBackup(germany);
        assertEquals("192.0.2.4", fastest.getServerHost());
        assertEquals(80, fastest.getPingTime());
    }

}
