/*
 * Screen listing servers with pull-to-refresh. The list starts from ServerRepository's current
 * servers, and onCreate fetches again through ServerListLoader unless the "server_load_time"
 * timestamp is under ten minutes old. A successful load swaps the adapter's list, restarts pinging
 * and redraws the rows on the UI thread; a failure only stops the spinner. Picking a row records
 * its title, applies its profile, returns RESULT_OK and closes. The adapter registers its
 * broadcast receiver when built, and onDestroy unregisters it.
 */
package com.valtavo.common;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.shadowsocks.App;
import com.github.shadowsocks.preference.DataStore;
import com.valtavo.common.model.ServerModel;
import com.valtavo.common.ti.PingManager;
import com.valtavo.common.ui.ShareDataStore;

import java.util.List;

public class ServerListActivity extends AppCompatActivity {

    SwipeRefreshLayout refreshLayout;
    ServerListAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        Toolbar toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerUpdateReceiver in the adapter constructor; adapter is set by
        // initViews during onCreate.
        LocalBroadcastManager.getInstance(App.instance).unregisterReceiver(adapter.mBroadcastReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // It handles clicks on the "UP" arrow at the top left of the interface.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void initViews() {
        ActionBar actionBar= getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        refreshLayout =  findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadServers(false);
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the repository's list as it is now, which may be stale until the
        // load below succeeds.
        adapter = new ServerListAdapter(this,ServerRepository.getInstance().getServers());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ServerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ServerModel server = adapter.getServer(position);
                LogUtil.log("select server:" + server.getVpnTitle());
                DataStore.INSTANCE.setSelectedServerTitle(server.getVpnTitle());
                ServerRepository.getInstance().applyServerProfile(server);
                // RESULT_OK tells the caller, such as ImportChoiceListener's CHOOSE_SERVER launch,
                // that a server was chosen.
                setResult(RESULT_OK);
                finish();
            }
        });

        // isInit true lets the ten-minute cache skip the load; pull-to-refresh passes false and
        // always loads.
        loadServers(true);
    }

    private void loadServers(boolean isInit) {
        // 加载
        if (isInit) {
            long load_time = ShareDataStore.getLong2("server_load_time",0l);
            long current_time = System.currentTimeMillis();
            // Example: loaded at t and now t+9 min gives 540000 < 600000, so the method returns
            // without loading or showing the spinner; at t+11 min it loads. The default 0 always
            // loads.
            if (current_time - load_time < 10*60*1000l) { //10分钟
                LogUtil.log("loadServer is cache");
                return;
            }
        }

        refreshLayout.setRefreshing(true);
        ServerListLoader.loadServerList(this, new ServerListLoader.LoadCallback() {
            @Override
            public void onFailure() {
                runOnUiThread(new RefreshStopRunnable(ServerListActivity.this));
            }

            @Override
            public void onSuccess() {
                List<ServerModel> servers = ServerRepository.getInstance().getServers();
                adapter.setServers(servers);
                // Only a non-empty list restarts pings and stamps the time, so after an empty
                // result the next open loads again.
                if (servers.size() > 0) {
                    PingManager.getInstance().cancel();
                    PingManager.getInstance().startPingAll();
                    ShareDataStore.putLong2("server_load_time", System.currentTimeMillis());
                }
                runOnUiThread(new RefreshDoneRunnable(ServerListActivity.this));
            }
        });

        // Hides the spinner after 10 s whether or not the load has finished; each call posts its
        // own timer on this thread's looper.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                refreshLayout.setRefreshing(false);
            }

        }, 1000 * 10); //10秒自动取消刷新
    }
}
