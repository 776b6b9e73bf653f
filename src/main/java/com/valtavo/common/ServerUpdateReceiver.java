/*
 * Receiver that takes the ServerModel serialized under each intent's "Extra" key and passes it to
 * the adapter, which redraws the row with the same id.
 */
package com.valtavo.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtavo.common.model.ServerModel;

// 监听服务器更新的回调
class ServerUpdateReceiver extends BroadcastReceiver {
    final ServerListAdapter adapter;

    ServerUpdateReceiver(ServerListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        ServerModel server = (ServerModel) intent.getSerializableExtra("Extra");
        adapter.updateServer(server);
    }
}
