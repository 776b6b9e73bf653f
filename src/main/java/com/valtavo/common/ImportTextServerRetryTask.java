package com.valtavo.common;

/**
 * Retry reuses refresh(); there is no separate retry call.
 */
class ImportTextServerRetryTask implements Runnable {
    final ImportTextServer$2 outerTask;

    ImportTextServerRetryTask(ImportTextServer$2 this$1) {
        this.outerTask = this$1;
    }

    @Override
    public void run() {
        this.outerTask.this$0.refresh();
    }
}
