package com.valtavo.common;

/**
 * The import was taken: shows the screen's exit dialog.
 */
class ImportTextServerCancelTask implements Runnable {
    final ImportTextServer activity;

    ImportTextServerCancelTask(ImportTextServer activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showExitDialog();
    }
}
