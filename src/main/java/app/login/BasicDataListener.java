/*
 * Receives the combined basic-data-and-corridor reply that StartupPresenter.checkAppVersion
 * requests. On success it fills pay-in countries from the corridor list, saves the basic data and
 * tells the view the initial data is ready. On an invalid session it clears the saved token and
 * falls back to a corridor-only request handled by AllCorridorsListener. Other failures are shown
 * or logged.
 */
package app.login;

import app.util.CorridorRepository;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.BasicData;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.InitialData;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import kotlin.jvm.internal.Intrinsics;

public class BasicDataListener implements DataListener {
    public final StartupPresenter presenter;

    public BasicDataListener(StartupPresenter startupPresenter) {
        this.presenter = startupPresenter;
    }

    @Override
    public void onLoading(boolean b) {
    }

    @Override
    public void onNetworkError(String str) {
        this.presenter.getView().hideLoading();
        this.presenter.getView().logEvent("getBasicDataAndAllCorridor", str);
        Intrinsics.checkNotNullParameter("getBasicDataAndAllCorridor", "text");
    }

    @Override
    public void onServerError(ErrorResponse errorResponse, String str) {
        // The reason is matched case-insensitively, and errorResponse.error and its reason must be
        // non-null here or this call throws.
        if (errorResponse.error.reason.equalsIgnoreCase("invalid_session")) {
            // Session is invalid: clear the token and load the corridors alone.
            EmqApplication.instance.saveLoginToken("");
            StartupPresenter presenter = this.presenter;
            Intrinsics.checkNotNullParameter("getAllCorridorTask", "text");
            ApiManager.getInstance().getAllCorridorsRate(new AllCorridorsListener(presenter));
            return;
        }
        // Any other server error is shown and logged, but loading is not hidden on this path,
        // unlike the network-error path.
        this.presenter.getView().showError(str);
        this.presenter.getView().logEvent("getBasicDataAndAllCorridor", str);
    }

    @Override
    public void onSuccess(Object object) {
        InitialData initialData = (InitialData) object;
        BasicData basicData = initialData.getBasicData();
        // payin_countries is set on this reply's BasicData before it is saved, so the saved object
        // carries it; with an empty corridor list the object keeps its own value.
        if (initialData.getCorridorList().size() != 0) {
            basicData.payin_countries = CorridorRepository.groupByCountry(initialData.getCorridorList());
            CorridorRepository.setCorridorRateList(initialData.getCorridorList());
        }
        EmqApplication.instance.saveBasicData(basicData);
        this.presenter.getView().onInitialDataLoaded();
        Intrinsics.checkNotNullParameter("getBasicDataAndAllCorridor", "text");
    }
}
