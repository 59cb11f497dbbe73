package app.sendmoney.base;

/**
 * Posted on the main looper once the progress dialog's minimum display time has passed. It then
 * runs the callback's follow-up step.
 */
public final class QuoteTaskRunnable implements Runnable {
    public final ProgressActivity presenter;
    public final ProgressActivity.ProgressCallback result;

    public QuoteTaskRunnable(ProgressActivity progressActivity, ProgressActivity.ProgressCallback progressCallback) {
        this.presenter = progressActivity;
        this.result = progressCallback;
    }

    @Override
    public final void run() {
        ProgressActivity progressActivity = this.presenter;
        ProgressActivity.ProgressCallback progressCallback = this.result;
        progressActivity.progressDialog.dismiss();
        // With a null callback this only dismisses the dialog; any other callback runs its own
        // follow-up step.
        if (progressCallback != null) {
            progressCallback.onProgressHidden();
        }
    }
}
