/*
 * RecyclerView adapter over a list of ServerModel rows. Each row shows the VIP icon, the title and
 * an optional subtitle. It also shows a flag from ServerListLoader, the first cached ping among
 * the server's backups, and a check mark when the title matches the selected server captured in
 * setServers. Row clicks reach the activity's OnItemClickListener through ItemClickListener.
 * ACTION_UPDATE_SERVER_ITEM broadcasts reach updateServer through ServerUpdateReceiver, so one row
 * is redrawn.
 */
package com.valtavo.common;

import android.app.Activity;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.shadowsocks.App;
import com.valtavo.common.model.PingResult;
import com.valtavo.common.model.ServerModel;
import com.valtavo.common.ti.PingManager;

import java.util.List;

class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.ServerViewHolder> {

    /**
     * Receives the clicked row view and its adapter position as read at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }

    Activity activity;
    List<ServerModel> servers;
    /**
     * Selected-server snapshot, refreshed only in setServers, so a later change of selection shows
     * only after setServers runs again.
     */
    ServerModel currentServer;
    /**
     * Must be set before any row is clicked, since ItemClickListener calls it directly.
     */
    public ServerListAdapter.OnItemClickListener itemClickListener;
    ServerUpdateReceiver mBroadcastReceiver;

    public ServerListAdapter(Activity activity, List<ServerModel> servers) {
        setServers(servers);
        this.activity = activity;
        // Registering here means every adapter needs a matching unregister of mBroadcastReceiver,
        // which ServerListActivity does in onDestroy.
        registerUpdateReceiver();
    }

    public void setServers(List<ServerModel> servers) {
        // The list is stored as given and no notify call is made here, so callers redraw
        // afterwards, as RefreshDoneRunnable does.
        this.servers = servers;
        currentServer = ServerRepository.getInstance().selectServer();
    }

    public ServerModel getServer(int index) {
        // An index at or past the end yields null instead of throwing.
        if (index < getItemCount()) {
            return servers.get(index);
        }
        return null;
    }

    /**
     * Listens on the app-wide local broadcast manager for single-server updates sent as
     * ACTION_UPDATE_SERVER_ITEM. The activity unregisters it when it is destroyed.
     */
    public void registerUpdateReceiver() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(App.instance);
        mBroadcastReceiver = new ServerUpdateReceiver(this);
        IntentFilter updateFilter = new IntentFilter("ACTION_UPDATE_SERVER_ITEM");
        broadcastManager.registerReceiver(mBroadcastReceiver, updateFilter);
    }

    /**
     * Matches by id and passes only the first match to notifyItemChanged. An unknown id changes nothing.
     */
    public void updateServer(ServerModel updateServer) {
        for(int i = 0; i < servers.size(); i++) {
            ServerModel server = servers.get(i);
            if (server.getId().equals(updateServer.getId())) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public ServerListAdapter.ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_* attributes on server_item's root are not
        // applied.
        View v = View.inflate(activity, R.layout.server_item, null);
        return new ServerListAdapter.ServerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ServerListAdapter.ServerViewHolder holder, int position) {
        ServerModel server = servers.get(position);
        // vip图标
        if (server.getIsVip()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        // title
        holder.titleText.setText(server.getVpnTitle());

        // subTitle
        if (TextUtils.isEmpty(server.getSubTitle())) {
            holder.subtitleText.setVisibility(View.GONE);
        } else {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(server.getSubTitle());
        }

        // 加载国旗
        ServerListLoader.loadFlag(activity, server, holder.flagIcon);

        // 加载ping结果
        holder.pingText.setText("-");
        // Backups are checked in list order and the first with a cached PingResult wins; for
        // backups A (none), B (45) and C (30) the row shows "45ms". With none, the "-" set above
        // stays.
        List<ServerModel.BackupBean> backupServers = server.getAllServer();
        for(int i = 0; i < backupServers.size(); i++) {
            ServerModel.BackupBean backupServer = backupServers.get(i);
            PingResult pingResult = PingManager.getInstance().loadResult(backupServer);
            if (pingResult != null) {
                holder.pingText.setText(String.valueOf(pingResult.getT()) + "ms");
                break ;
            }
        }

        // 判断是否选中
        if (currentServer != null && currentServer.getVpnTitle().equals(server.getVpnTitle())) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
            LogUtil.log("mCurrentServer select");
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (servers == null) {
            return 0;
        }
        return servers.size();
    }

    class ServerViewHolder extends RecyclerView.ViewHolder {
        View checkedIcon;
        ImageView flagIcon;
        TextView titleText;
        TextView subtitleText;
        TextView pingText;
        ImageView vipIcon;

        public ServerViewHolder(View view) {
            super(view);
            // One listener per holder; it reads the position at click time, so the listener stays
            // correct after the holder is recycled.
            view.setOnClickListener(new ItemClickListener(this,ServerListAdapter.this));
            checkedIcon = view.findViewById(R.id.server_item_checked);
            flagIcon = view.findViewById(R.id.server_item_flag);
            titleText = view.findViewById(R.id.server_item_country);
            subtitleText = view.findViewById(R.id.server_item_subtitle);
            pingText = view.findViewById(R.id.server_item_ping);
            vipIcon = view.findViewById(R.id.server_item_vip);
        }
    }

    public void setOnItemClickListener(ServerListAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
