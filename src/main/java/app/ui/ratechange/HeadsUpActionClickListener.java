/*
 * Click handler that dismisses the heads-up notification view and passes it the action listener
 * given at construction. The close handlers pass null instead.
 */
package app.ui.ratechange;

import android.view.View;

import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;

public final class HeadsUpActionClickListener implements View.OnClickListener {
    public final HeadsUpNotificationView view;
    public final HeadsUpNotificationView.HeadsUpActionListener action;

    public HeadsUpActionClickListener(HeadsUpNotificationView notificationView, HeadsUpNotificationView.HeadsUpActionListener headsUpActionListener) {
        view = notificationView;
        action = headsUpActionListener;
    }

    @Override
    public final void onClick(View v) {
        view.dismiss(action);
    }
}
