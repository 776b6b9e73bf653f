/*
 * Runnable that only hides the activity's swipe-refresh spinner and leaves the list unchanged.
 */
package com.valtavo.common;

class RefreshStopRunnable implements Runnable {
    final ServerListActivity owner;
    RefreshStopRunnable(ServerListActivity owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(false);
    }
}
