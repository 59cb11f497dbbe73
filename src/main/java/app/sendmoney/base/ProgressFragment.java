/*
 * Fragment base that reaches its host's progress dialog and throws IllegalStateException when the
 * host is not a ProgressActivity.
 */
package app.sendmoney.base;

public class ProgressFragment extends BaseFragment  {
    public final ProgressActivity getProgressActivity() {
        if (getActivity() instanceof ProgressActivity) {
            return (ProgressActivity) getActivity();
        }
        throw new IllegalStateException(new StringBuilder("only can be used inside ").append(ProgressActivity.class.getSimpleName()).toString());
    }

    public void hideProgress() {
        // A null callback means only the dialog is dismissed, after the minimum display time.
        getProgressActivity().setProgressVisible(false, (ProgressActivity.ProgressCallback) null);
    }

}
