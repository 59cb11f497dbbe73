/*
 * Shared base for fragments hosted in a SessionAwareActivity. Once the activity exists it takes
 * the host's event tracker and the window's root view. It offers heads-up message helpers that do
 * nothing when the host is gone or finishing. It also forwards loading state and the search query
 * to the host, where loading toggles a controller and enables or disables every view in the
 * window.
 */
package app.sendmoney.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.analytics.EventTracker;
import app.ui.ratechange.ActionCallback;
import app.util.AppHelper;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onActivityCreated from the host, so it is null before that.
     */
    public EventTracker uiHelper;
    public ActionCallback loadingController;
    public ViewGroup rootView;
    public FirebaseCrashlytics errorLogger;

    public void showToastWithListener(String str, HeadsUpNotificationView.HeadsUpActionListener headsUpActionListener) {
        if (!(getActivity() == null || getActivity().isFinishing())) {
            HeadsUpNotificationView.make(getActivity(), str).showWithAction(headsUpActionListener);
        }
    }

    public void showErrorHeadsUp(String str) {
        if (!(getActivity() == null || getActivity().isFinishing())) {
            HeadsUpNotificationView.makeError(getActivity(), str).show();
        }
    }

    public void applyLoading(boolean z) {
        // The host flag set here makes SessionAwareActivity swallow the back key while loading is
        // true.
        if (getActivity() instanceof SessionAwareActivity) {
            ((SessionAwareActivity) getActivity()).sessionExpired = z;
        }
        // Without a controller only the host flag changes, and the views keep their current
        // enabled state.
        if (this.loadingController != null) {
            if (z) {
                this.loadingController.onConfirm();
                AppHelper.setViewGroupEnabled(this.rootView, false);
                return;
            }
            this.loadingController.onCancel();
            AppHelper.setViewGroupEnabled(this.rootView, true);
        }
    }

    /** Subclasses that override this call applyLoading for the toggling above. */
    public void setLoading(boolean z) {
        applyLoading(z);
    }

    /**
     * Uses the host's chooser, so the text is the network-unavailable message when offline and the
     * common error otherwise.
     */
    public void showCommonError() {
        if (getActivity() != null && isAdded()) {
            showMessage(SessionAwareActivity.getErrorMessage(getActivity()));
        }
    }

    public void showCommonErrorHeadsUp() {
        if (getActivity() != null && isAdded()) {
            HeadsUpNotificationView.makeError(getActivity(), SessionAwareActivity.getErrorMessage(getActivity())).show();
        }
    }

    public void setSearchQuery(String str) {
        if (getActivity() instanceof SessionAwareActivity) {
            ((SessionAwareActivity) getActivity()).searchQuery = str;
            // Requires onActivityCreated to have run, because uiHelper is only set there.
            this.uiHelper.trackScreen(str);
        }
    }

    public String getSearchQuery() {
        if (getActivity() instanceof SessionAwareActivity) {
            return ((SessionAwareActivity) getActivity()).searchQuery;
        }
        // A host that is not a SessionAwareActivity always reports an empty query.
        return "";
    }

    public void showErrorMessage(String str) {
        showErrorHeadsUp(str);
    }

    public void showServerError(String str) {
        showErrorHeadsUp(str);
    }

    public void showGenericError() {
        if (!(getActivity() == null || getActivity().isFinishing())) {
            HeadsUpNotificationView.makeError(getActivity(), getString(R.string.error_msg_common)).show();
        }
    }

    public void showMessage(String str) {
        if (!(getActivity() == null || getActivity().isFinishing())) {
            HeadsUpNotificationView.make(getActivity(), str).show();
        }
    }

    public void showCommonErrorMessage() {
        if (getActivity() != null && isAdded()) {
            showMessage(getString(R.string.error_msg_common));
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The host must be a SessionAwareActivity, or this cast throws.
        this.uiHelper = ((SessionAwareActivity) getActivity()).uiHelper;
        // The decor view's root spans the whole window, so loading disables the activity's views
        // as well as this fragment's.
        this.rootView = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();
        this.errorLogger = FirebaseCrashlytics.getInstance();
    }
}
