package app.auth.verification.contract;

import com.fenritro.emqapp2.data.api.in.ErrorResponse2;
import com.fenritro.emqapp2.data.api.in.Occupation;
import com.fenritro.emqapp2.data.api.in.ShortID;

import java.util.List;

import app.ui.base.ViewHost;

/**
 * Screen contract for profile setup: loading states, occupation choices, messages,
 * errors and the short ID.
 */
public interface ProfileSetupView extends ViewHost {
    void setRetryVisible(boolean visible);

    void setFullScreenLoading(boolean loading);

    void showOccupations(List<Occupation> occupationList);

    void showMessage(String string);

    void showError(ErrorResponse2 errorResponse);

    void showShortId(ShortID shortID);

}
