package com.valtavo.common;

/**
 * Runnable that calls cancel() on outerTask's this$0.
 */
class ImportTextServerCancelTask implements Runnable {
    final ImportTextServer$2 outerTask;

    ImportTextServerCancelTask(ImportTextServer$2 this$1) {
        this.outerTask = this$1;
    }

    @Override
    public void run() {
        this.outerTask.this$0.cancel();
    }
}
