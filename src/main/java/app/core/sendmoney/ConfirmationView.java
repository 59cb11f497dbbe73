/*
 * Lists the callbacks a confirmation screen's view must provide for loading, errors, quote and
 * corridor-rate display, fund sources, remarks and account selection. Because it extends ViewHost,
 * implementers also meet that contract.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.QuoteResult;

import app.ui.base.ViewHost;

public interface ConfirmationView extends ViewHost {
        void setActionLoading(boolean showLoading);

        void showErrorMessage(String str);

        void showEmptyState();

        void showAccountError(String str, int i);

        void showLoading();

        void showCorridorRate(CorridorRate corridorRate);

        void showQuoteFailure(String str, int i);

        void showQuoteResult(QuoteResult quoteResult);

        void showProfileUpdated();

        void showFundSources(int i);

        void showRemarks();

        void setAccountIndex(int i);

        void clearErrors();
    }
