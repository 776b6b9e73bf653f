package com.valtavo.common;

/**
 * Runnable that calls refresh() on outerTask's this$0.
 */
class ImportTextServerRefreshTask implements Runnable {
    final ImportTextServer$2 outerTask;

    ImportTextServerRefreshTask(ImportTextServer$2 this$1) {
        this.outerTask = this$1;
    }

    @Override
    public void run() {
        this.outerTask.this$0.refresh();
    }
}
