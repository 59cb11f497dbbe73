/*
 * Dismisses the rate-change dialog, then calls onAccept on the builder's cancelListener when it is
 * not null. With no listener, the dialog just closes.
 */
package app.ui.ratechange;

import android.view.View;

public final class SecondaryActionClickListener implements View.OnClickListener {
    public final RateChangeDialog.Builder builder;

    public SecondaryActionClickListener(RateChangeDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(View view) {
        builder.dialog.dismiss();
        RateChangeDialog.Builder.RateChangeListener listener = builder.cancelListener;
        if (listener != null) {
            listener.onAccept();
        }
    }
}
