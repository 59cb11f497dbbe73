/*
 * On click, hands the "model_fund_source" key to the confirmation fragment's
 * requestPermissionThen. The fragment then decides how the permission request and the later step
 * are carried out.
 */
package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

public final class FundSourceClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;

    public FundSourceClickListener(final ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(final View view) {
        ConfirmationFragment fragment = this.fragment;
        int requestCode = DocumentUploadActivity.DEFAULT_VALUE;
        fragment.requestPermissionThen("model_fund_source");
    }
}
