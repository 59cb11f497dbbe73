/*
 * Contract that the add/edit recipient presenter and its callbacks use to drive the screen. It
 * covers showing recipient data, payment methods, data items, quotes and messages, enabling
 * fields, and marking field or account errors, on top of ViewHost.
 */
package app.recipient.addedit.callbacks;

import android.net.Uri;

import app.core.sendmoney.SendMoneyState;
import app.ui.base.ViewHost;

import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;
import com.fenritro.emqapp2.ui.sendmoney.adapter.CountryListRecycleViewAdapter;

import java.util.List;
import java.util.Set;

public interface RecipientAddEditView extends ViewHost {
    void setFieldEnabled(String fieldName, boolean enabled);
    /**
     * RecipientUpdateListener passes null for avatarUri when it shows a saved recipient without a
     * pending avatar.
     */
    void showRecipientData(RecipientDataInV4 recipient, Uri avatarUri);
    void showDialogMessage(String message);
    void showWarning(String message);
    void showErrorMessage(String message);
    void showMessage(String message);
    void showServerError(String message);
    void showTitle(String title);
    void showPaymentMethods(List<Method> methodList, String payMethod);
    void showDataItems(List<RecipientDataItem> dataList);
    /**
     * FullQuoteListener passes the presenter's quoteInfo here once a full quote has succeeded.
     */
    void showQuote(SendMoneyState sendMoneyState);
    void setCountryAdapter(CountryListRecycleViewAdapter countryListRecycleViewAdapter);
    void hideLoading();
    void refreshLayout();
    void clearErrors();
    void showFieldError(String fieldName, int accountIndex);
    void showFieldErrors(int position, Set<String> fields, String s);
    void showRequiredFields(Set<String> fields, String methodId);
    void showSelectedAccount(int index);
    /**
     * FullQuoteListener passes the recipient's id here rather than a position in the account list.
     */
    void showAccountError(int index);
}
