/*
 * Dismisses the heads-up notification view on click and passes null, so no action listener reaches
 * dismiss.
 */
package app.ui.ratechange;

import android.view.View;

import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;

public final class HeadsUpDismissClickListener implements View.OnClickListener {
    public final HeadsUpNotificationView view;

    public HeadsUpDismissClickListener(HeadsUpNotificationView notificationView) {
        view = notificationView;
    }

    @Override
    public final void onClick(View v) {
        view.dismiss(null);
    }
}
