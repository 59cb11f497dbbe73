/*
 * Handles the reply to a request for all corridor rates, such as the one BasicDataListener sends
 * after an invalid session. Network and server errors only hide the loading indicator. A
 * successful reply with a non-empty list is grouped into pay-in countries on the shared basic data
 * and stored in CorridorRepository, and every successful reply then tells the view to proceed.
 */
package app.login;

import app.util.CorridorRepository;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public class AllCorridorsListener implements DataListener {
    public final StartupPresenter presenter;

    public AllCorridorsListener(StartupPresenter startupPresenter) {
        this.presenter = startupPresenter;
    }

    @Override
    public void onLoading(boolean b) {
    }

    @Override
    public void onNetworkError(String str) {
        this.presenter.getView().hideLoading();
    }

    @Override
    public void onServerError(ErrorResponse errorResponse, String str) {
        this.presenter.getView().hideLoading();
    }

    @Override
    public void onSuccess(Object object) {
        List<CorridorRate> list = (List<CorridorRate>) object;

        // An empty list leaves the earlier pay-in countries and stored rates as they were, yet the
        // view still proceeds.
        if (list.size() != 0) {
            EmqApplication.instance.getBasicData().payin_countries = CorridorRepository.groupByCountry(list);
            CorridorRepository.setCorridorRateList(list);
        }

        this.presenter.getView().onProceed();

        Intrinsics.checkNotNullParameter("getAllCorridorTask", "text");
    }
}
