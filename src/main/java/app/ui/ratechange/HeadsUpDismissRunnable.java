/*
 * Runnable form of the null-action dismissal. It closes the heads-up view from code that runs
 * tasks rather than handling clicks.
 */
package app.ui.ratechange;

import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;

public final class HeadsUpDismissRunnable implements Runnable {
    public final HeadsUpNotificationView view;

    public HeadsUpDismissRunnable(HeadsUpNotificationView notificationView) {
        view = notificationView;
    }

    @Override
    public final void run() {
        view.dismiss(null);
    }
}
