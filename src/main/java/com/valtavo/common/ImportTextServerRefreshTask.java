package com.valtavo.common;

/**
 * The server list was refused: shows the screen's help dialog.
 */
class ImportTextServerRefreshTask implements Runnable {
    final ImportTextServer activity;

    ImportTextServerRefreshTask(ImportTextServer activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showHelpDialog();
    }
}
