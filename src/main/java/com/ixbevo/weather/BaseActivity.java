package com.ixbevo.weather;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Base of the app's screens: toasts, leaving the app, and the screen's open/close transitions.
 */
public class BaseActivity extends FragmentActivity {

    private int closeEnter;
    private int closeExit;

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void exitApp() {
        finish();
    }

    /**
     * Plays the open pair now and the close pair when the screen finishes.
     */
    public void setPendingTransition(int openEnter, int openExit, int closeEnter, int closeExit) {
        this.closeEnter = closeEnter;
        this.closeExit = closeExit;
        overridePendingTransition(openEnter, openExit);
    }

    @Override
    public void finish() {
        super.finish();
        if (closeEnter != 0 || closeExit != 0) {
            overridePendingTransition(closeEnter, closeExit);
        }
    }
}
