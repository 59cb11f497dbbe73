/*
 * Click handler for the back control of the recipient send-money screen: it runs the activity's
 * back handling, then refreshes the toolbar to match the screen now showing.
 */
package app.recipient;

import android.view.View;

import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity;

public final class BackClickListener implements View.OnClickListener {
    public final RecipientSendMoneyActivity activity;

    public BackClickListener(RecipientSendMoneyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
        this.activity.updateToolbar();
    }
}
