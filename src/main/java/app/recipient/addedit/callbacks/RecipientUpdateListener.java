/*
 * Handles the reply to a request that sent outData for a recipient. Failures stop loading, and a
 * server error is passed with outData to the presenter's error handling. On success, a pending
 * avatar path starts an avatar upload. Otherwise the account with the highest id is picked, and
 * the presenter mode decides whether a full quote is requested for it or the saved recipient is
 * shown.
 */
package app.recipient.addedit.callbacks;

import android.net.Uri;
import android.text.TextUtils;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.RecipientAccountInV4;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.data.api.out.QuoteData;
import com.fenritro.emqapp2.data.api.out.RecipientDataOutV4;

import java.util.List;
import java.util.Objects;

public class RecipientUpdateListener implements DataListener {

    public final RecipientAddEditPresenter presenter;
    public final RecipientDataOutV4 outData;
    public RecipientUpdateListener(RecipientAddEditPresenter presenter, RecipientDataOutV4 outData) {
        this.presenter = presenter;
        this.outData = outData;
    }
    @Override
    public void onNetworkError(String message) {
        presenter.getView().setLoading(false);
        presenter.getView().hideLoading();
    }
    @Override
    public void onServerError(ErrorResponse error, String message) {
        presenter.getView().setLoading(false);
        presenter.handleErrorResponse(error, outData);
    }
    @Override
    public void onSuccess(Object data) {
        RecipientDataInV4 inData = (RecipientDataInV4) data;
        // With an avatar path set, the flow continues in uploadAvatar and none of the steps below
        // run here.
        if (!TextUtils.isEmpty(presenter.avatarPath)) {
            Uri uri = Uri.parse(presenter.avatarPath);
            presenter.uploadAvatar(uri, inData);
        } else {
            RecipientAddEditPresenter presenter2 = presenter;
            List arrayList = inData.accounts;
            Objects.requireNonNull(presenter2);
            // index of the account with the highest id
            int ti = 0;
            int i = 0;
            // Because the search starts from 0, only positive ids can win; an empty list, or ids
            // that are all 0 or below, leave index 0. Example: ids 5, 9, 7 give index 1.
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                if (((RecipientAccountInV4) arrayList.get(i2)).id.intValue() > ti) {
                    ti = ((RecipientAccountInV4) arrayList.get(i2)).id.intValue();
                    i = i2;
                }
            }
            int tmp_mode = presenter.mode;
            // Modes 5 and 6 go on to a full quote for that account through requestFullQuote; any
            // other mode clears the deleted account indexes, stops loading and shows the saved
            // data with no avatar Uri.
            if (tmp_mode == 5
                    || tmp_mode == 6) {
                QuoteData quoteData = new QuoteData(inData, i,
                        presenter.quoteInfo.selectedCorridor, presenter.quoteInfo.proxy);
                RecipientAddEditPresenter.requestFullQuote(presenter, quoteData, inData, i);
            } else {
                presenter.deletedAccountIndexes.clear();
                presenter.getView().setLoading(false);
                presenter.getView().showRecipientData(inData, null);
            }
        }
    }
    @Override
    public void onLoading(boolean isLoading) {
    }
}
