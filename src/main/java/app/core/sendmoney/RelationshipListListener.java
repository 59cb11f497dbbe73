/*
 * Receives the relationship purpose list. On success it sorts the purposes by a fixed code ranking
 * and removes six codes when the source type is TWN. It then gives the list to the view and sets
 * fundState to 1. Either error sets fundState to 2 with an error message and logs the cause. Each
 * path calls QuoteResultHandler.refreshState so the presenter can react to the new fundState.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.Purpose;
import com.fenritro.emqapp2.data.api.listener.DataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.sendmoney.base.SessionAwareActivity;
import app.util.PurposeComparator;

public class RelationshipListListener implements DataListener {

    public final QuoteResultHandler presenter;

    public RelationshipListListener(QuoteResultHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoading(final boolean isLoading) {}

    @Override
    public void onNetworkError(final String cause) {
        QuoteResultHandler presenter = this.presenter;
        // 2 marks the purpose load as failed; onSuccess sets 1.
        presenter.fundState = 2;
        // A network error uses the app's generic error message, and errorReason is left as it was.
        presenter.errorMessage = SessionAwareActivity.getErrorMessage(EmqApplication.instance.getApplicationContext());
        QuoteResultHandler.refreshState(this.presenter);
        this.presenter.getView().logError("getRelationalList", cause);
    }

    @Override
    public void onServerError(final ErrorResponse response, final String cause) {
        QuoteResultHandler presenter = this.presenter;
        presenter.fundState = 2;
        presenter.errorMessage = cause;
        // The server response must carry a non-null error object, since its reason is read
        // directly.
        presenter.errorReason = response.error.reason;
        QuoteResultHandler.refreshState(presenter);
        this.presenter.getView().logError("getRelationalList", cause);
    }

    @Override
    public void onSuccess(final Object result) {
        List list = (List) result;
        // display order of the purpose codes
        List<String> purposeOrder = Arrays.asList("01", "02", "11", "07", "10", "08", "03", "13", "14", "06", "09", "04", "05", "12", "99");
        // Maps each code to its position in the list above, for example "01" to 0, "11" to 2 and
        // "99" to 14, for PurposeComparator to rank by.
        Map<String, Integer> orderMap = new LinkedHashMap<>();
        for (int i = 0; i < purposeOrder.size(); i++) {
            orderMap.put(purposeOrder.get(i), i);
        }
        // Sorting a copy leaves the list delivered by the listener in its original order.
        List sortedPurpose = new ArrayList(list);
        Collections.sort(sortedPurpose, new PurposeComparator<>(orderMap));
        // sourceType must be non-null. The match with Country.CODE_TWN ignores case.
        if (presenter.transferForm.sourceType.equalsIgnoreCase(Country.CODE_TWN)) {
            // blacklist twn purpose
            List<String> listTwn = Arrays.asList("13", "14", "06", "09", "05", "12");
            ArrayList updatedPurposeList = new ArrayList(sortedPurpose);
            for (int i = 0; i < listTwn.size(); i++) {
                Purpose purpose = null;
                // Only the first purpose carrying each code is found and removed, so a second
                // purpose with the same code would stay.
                for (Object item : sortedPurpose) {
                    if (Objects.equals(((Purpose) item).code, listTwn.get(i))) {
                        purpose = (Purpose) item;
                        break;
                    }
                }
                updatedPurposeList.remove(purpose);
            }
            sortedPurpose = updatedPurposeList;
        }

        // The view gets a fresh ArrayList, not the list used here.
        presenter.getView().setPurposes(new ArrayList<>(sortedPurpose));
        QuoteResultHandler presenter = this.presenter;
        presenter.fundState = 1;
        QuoteResultHandler.refreshState(presenter);
    }
}
