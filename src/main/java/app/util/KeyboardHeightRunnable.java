/*
 * Measures the keyboard height for a KeyboardWatcher after a layout change and reports it to the
 * watcher's listener as shown or hidden. It takes the root view's height and subtracts the status
 * bar, the navigation bar and the visible window frame; whatever remains is treated as keyboard.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;

public final class KeyboardHeightRunnable implements Runnable {
    public final KeyboardWatcher keyboardWatcher;

    public KeyboardHeightRunnable(KeyboardWatcher keyboardWatcher) {
        this.keyboardWatcher = keyboardWatcher;
    }

    @Override
    public final void run() {
        KeyboardWatcher keyboardWatcher = this.keyboardWatcher;
        Activity activity = keyboardWatcher.activity;
        // Nothing is measured or reported once the activity is null or finishing.
        if (activity != null && !activity.isFinishing()) {
            Rect r = new Rect();
            Resources resources = keyboardWatcher.activity.getResources();
            int statusBarHeight = 0;
            // Reset on each run, so a navigation bar that disappears is not counted from an
            // earlier measurement.
            keyboardWatcher.navigationBarHeight = 0;
            int resourceId = 0;
            if (keyboardWatcher.hasNavigationBar(keyboardWatcher.activity)) {
                resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            }

            // getIdentifier returns 0 when the dimension does not exist, so the height then stays
            // 0.
            if (resourceId > 0) {
                keyboardWatcher.navigationBarHeight = resources.getDimensionPixelSize(resourceId);
            }

            resourceId = keyboardWatcher.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = keyboardWatcher.activity.getResources().getDimensionPixelSize(resourceId);
            }

            keyboardWatcher.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = keyboardWatcher.decorView.getRootView().getHeight();
            // Example: root height 2400, status bar 80, navigation bar 130 and visible frame 1400
            // give 2400 − 1610 = 790, so shown(790) is sent. A visible frame of 2190 gives 0,
            // which counts as hidden.
            int keyboardHeight = screenHeight - (statusBarHeight + keyboardWatcher.navigationBarHeight + r.height());
            if (keyboardHeight <= 0) {
                keyboardWatcher.listener.onKeyboardHidden();
            } else {
                keyboardWatcher.listener.onKeyboardShown(keyboardHeight);
            }
        }

    }
}
