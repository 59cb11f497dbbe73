/*
 * Shares the text of a fixed string resource through the share helper when the bound button is
 * tapped; no transfer data goes into the shared text.
 */
package app.transaction;

import android.view.View;

import app.util.ShareUtil;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity;

public final class TransactionDetailKycClickListener implements View.OnClickListener {

    public final TransactionDetailActivity activity;

    public TransactionDetailKycClickListener(TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShareUtil.shareText(activity, R.string.transaction_section_button_china_kyc);
    }
}
