package com.valtavo.common;

/**
 * The text did not decode: shows the screen's help dialog, as for a refused list.
 */
class ImportTextServerRetryTask implements Runnable {
    final ImportTextServer activity;

    ImportTextServerRetryTask(ImportTextServer activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showHelpDialog();
    }
}
