/*
 * Dismisses the rate-change dialog first, then calls onAccept on the builder's yesListener if one
 * is set. With no listener, the click only closes the dialog.
 */
package app.ui.ratechange;

import android.view.View;

public final class PrimaryActionClickListener implements View.OnClickListener {
    public final RateChangeDialog.Builder builder;

    public PrimaryActionClickListener(RateChangeDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(View view) {
        builder.dialog.dismiss();
        RateChangeDialog.Builder.RateChangeListener listener = builder.yesListener;
        if (listener != null) {
            listener.onAccept();
        }
    }
}
