package com.valtavo.common;

/**
 * The import was taken: shows the screen's exit dialog.
 */
class ImportTextServerCancelTask implements Runnable {
    final ImportTextServer outerTask;

    ImportTextServerCancelTask(ImportTextServer activity) {
        this.outerTask = activity;
    }

    @Override
    public void run() {
        this.outerTask.showExitDialog();
    }
}
