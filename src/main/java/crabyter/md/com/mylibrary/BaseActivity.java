/*
 * Gives each screen one reusable wait dialog. showWaitDialog creates it on first use and shows it
 * only if it is not already showing; hideWaitDialog dismisses it only while it shows.
 */
package crabyter.md.com.mylibrary;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Base screen of the app: one modal wait dialog, created on first use and shown over requests.
 */
public class BaseActivity extends Activity {

    private ProgressDialog waitDialog;

    public void showWaitDialog() {
        // A screen that is finishing or destroyed shows no dialog, so a request started on the way
        // out shows nothing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setMessage("加载中...");
            waitDialog.setCancelable(false);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
