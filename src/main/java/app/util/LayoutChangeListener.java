/*
 * Debounces global layout events for a KeyboardWatcher. Each layout pass cancels the pending
 * measurement and schedules a new KeyboardHeightRunnable 300 ms later, so a burst of layouts leads
 * to one measurement after the last one.
 */
package app.util;

import android.view.ViewTreeObserver;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardWatcher keyboardWatcher;

    public LayoutChangeListener(KeyboardWatcher keyboardWatcher) {
        this.keyboardWatcher = keyboardWatcher;
    }

    @Override
    public final void onGlobalLayout() {
        KeyboardWatcher keyboardWatcher = this.keyboardWatcher;
        // Cancelling first ensures that at most one measurement is ever pending, and it is the one
        // stored in pendingRunnable, which stopListening removes.
        if (keyboardWatcher.pendingRunnable != null) {
            keyboardWatcher.handler.removeCallbacks(keyboardWatcher.pendingRunnable);
        }

        keyboardWatcher.pendingRunnable = new KeyboardHeightRunnable(keyboardWatcher);
        keyboardWatcher.handler.postDelayed(keyboardWatcher.pendingRunnable, 300L);
    }
}
