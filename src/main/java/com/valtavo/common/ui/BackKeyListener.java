/*
 * Consumes the back and search keys for a dialog by returning true; any other key returns false
 * and gets default handling.
 */
package com.valtavo.common.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回true,不继续向下执行
            return true;
        }
        return false;
    }

}
