/*
 * Runnable that tells the activity's adapter its whole data set changed, then hides the
 * swipe-refresh spinner.
 */
package com.valtavo.common;

class RefreshDoneRunnable implements Runnable {
    final ServerListActivity owner;
    RefreshDoneRunnable(ServerListActivity owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
        owner.refreshLayout.setRefreshing(false);
    }
}
