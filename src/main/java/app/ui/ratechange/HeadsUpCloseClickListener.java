/*
 * Click handler that dismisses the heads-up notification view with a null action listener, so no
 * action is passed on when it closes.
 */
package app.ui.ratechange;

import android.view.View;

import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;

public final class HeadsUpCloseClickListener implements View.OnClickListener {
    public final HeadsUpNotificationView view;

    public HeadsUpCloseClickListener(HeadsUpNotificationView notificationView) {
        view = notificationView;
    }

    @Override
    public final void onClick(View v) {
        view.dismiss(null);
    }
}
