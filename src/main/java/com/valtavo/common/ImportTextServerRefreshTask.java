package com.valtavo.common;

/**
 * The server list was refused: shows the screen's help dialog.
 */
class ImportTextServerRefreshTask implements Runnable {
    final ImportTextServer outerTask;

    ImportTextServerRefreshTask(ImportTextServer activity) {
        this.outerTask = activity;
    }

    @Override
    public void run() {
        this.outerTask.showHelpDialog();
    }
}
