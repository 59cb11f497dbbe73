package app.util;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Helper class to fire events when the keyboard is shown and hidden
 */
public class KeyboardWatcher {

    /**
     * Guards against registering the layout listener twice.
     */
    public boolean listening = false;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutChangeListener(this);

    public View decorView;
    public Activity activity;
    public Handler handler;
    public Runnable pendingRunnable;

    public KeyboardListener listener;
    public int navigationBarHeight;

    /**
     * Creates a new {@link KeyboardWatcher}.
     *
     * @param activity The {@link Activity} the view sits in
     * @param listener The {@link KeyboardListener}
     */
    public KeyboardWatcher(Activity activity, KeyboardListener listener) {
        super();
        this.activity = activity;
        decorView = activity.getWindow().getDecorView();
        this.listener = listener;
        // The Handler binds to the constructing thread's Looper, so delayed measurements run on
        // that thread; construct on the main thread.
        handler = new Handler();
    }

    /**
     * A second call does nothing while listening is true; stopListening resets the flag.
     */
    public void startListening() {
        if (listening) {
            return;
        }
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        listening = true;
    }

    /**
     * Removes the layout listener and any pending measurement, so a watcher whose view is gone
     * neither runs nor holds its listener.
     */
    public void stopListening() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        handler.removeCallbacks(pendingRunnable);
        listening = false;
    }

    /**
     * Checks if we have a navigation bar
     *
     * @param activity The {@link Activity} to retrieve a WindowManager
     * @return true if we have a navigation bar
     */
    public boolean hasNavigationBar(Activity activity) {
        Display d = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // Compares the real display size with the app's usable size; any difference on either
        // axis, such as 1920 against 1794 high, counts as a navigation bar.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    /**
     * Receives keyboard visibility changes
     */
    public interface KeyboardListener {
        /**
         * Fired when the keyboard is shown
         *
         * @param keyboardHeight The height of the keyboard
         */
        void onKeyboardShown(int keyboardHeight);

        /**
         * Fired when the keyboard is hidden
         */
        void onKeyboardHidden();
    }
}
