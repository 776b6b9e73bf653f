package com.valtavo.common;

/**
 * The text did not decode: shows the screen's help dialog, as for a refused list.
 */
class ImportTextServerRetryTask implements Runnable {
    final ImportTextServer outerTask;

    ImportTextServerRetryTask(ImportTextServer activity) {
        this.outerTask = activity;
    }

    @Override
    public void run() {
        this.outerTask.showHelpDialog();
    }
}
