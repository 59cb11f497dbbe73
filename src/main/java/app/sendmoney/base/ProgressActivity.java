/*
 * Activity base that shows a blocking saving-progress dialog. When hidden, the dialog stays up for
 * at least 500 ms, then is dismissed on the main thread and an optional callback runs. onCreate
 * must run first, because it creates the dialog and the handler.
 */
package app.sendmoney.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.common.utils.AppUtils;

import timber.log.Timber;

public abstract class ProgressActivity extends SessionAwareActivity  {
    public long progressStartTime;
    public long progressDelay;
    public Dialog progressDialog;
    public Handler handler;

    public interface ProgressCallback {
        void onProgressHidden();
    }

    public void setProgressVisible(boolean z, ProgressCallback progressCallback) {
        if (z) {
            this.progressStartTime = System.currentTimeMillis();
            this.progressDialog.show();
            return;
        }
        // keep the dialog visible for at least 500 ms before dismissing it
        long currentTimeMillis = System.currentTimeMillis() - this.progressStartTime;
        if (currentTimeMillis > 500) {
            this.progressDelay = 0;
        } else {
            this.progressDelay = 500 - currentTimeMillis;
        }
        Timber.d("progress dialog delay for %s millsecs", new Object[]{Long.valueOf(this.progressDelay)});
        // Dismissal and the callback happen later in QuoteTaskRunnable on the main looper, so the
        // dialog is still showing when this returns.
        this.handler.postDelayed(new QuoteTaskRunnable(this, progressCallback), this.progressDelay);
    }

    public void showProgress(boolean z, ProgressCallback progressCallback) {
        setProgressVisible(z, progressCallback);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.progressDialog = AppUtils.createSavingProgressDialog(this);
        this.handler = new Handler(Looper.getMainLooper());
    }
}
