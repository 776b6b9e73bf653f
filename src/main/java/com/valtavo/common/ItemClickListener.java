/*
 * Per-row click handler that reads the holder's adapter position at click time and forwards the
 * view and that position to the adapter's itemClickListener.
 */
package com.valtavo.common;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ServerListAdapter.ServerViewHolder holder;
    final ServerListAdapter adapter;

    ItemClickListener(ServerListAdapter.ServerViewHolder holder, ServerListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        adapter.itemClickListener.onItemClick(v, position);
    }
}
