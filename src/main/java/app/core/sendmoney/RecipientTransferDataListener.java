/*
 * DataListener for a recipient request on the transfer-method screen. Success passes the recipient
 * to selectRecipient. Network and server errors both go to the fragment's shared recipient-list
 * error display, and loading changes are forwarded to applyLoading.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooseTransferMethodFragment;

/**
 * Loads the recipient of the transfer being sent again, then selects it on the method screen.
 */
public final class RecipientTransferDataListener implements DataListener<RecipientDataInV4> {
    public final RecipientChooseTransferMethodFragment fragment;

    public RecipientTransferDataListener(RecipientChooseTransferMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RecipientDataInV4 recipient) {
        fragment.selectRecipient(recipient);
    }

    @Override
    public void onNetworkError(String message) {
        RecipientChooseTransferMethodFragment.showRecipientListError(fragment, message);
    }

    @Override
    public void onServerError(ErrorResponse errorResponse, String errorMsg) {
        // Only the message string is passed on and errorResponse is dropped, so the fragment sees
        // server errors the same way as network errors.
        RecipientChooseTransferMethodFragment.showRecipientListError(fragment, errorMsg);
    }

    @Override
    public void onLoading(boolean loading) {
        // Forwarded unchanged, so the fragment's loading state follows the request from start to
        // end.
        fragment.applyLoading(loading);
    }
}
