/*
 * Activity base for signed-in screens. While resumed it listens for a session-expired broadcast
 * and answers with a sign-in dialog that has no close control. It picks an event tracker (a no-op
 * one in test), blocks screenshots unless the preferences allow them, and wraps its context
 * through ViewPump. It also offers heads-up error helpers and a loading state that disables the
 * window's views and blocks the back key.
 */
package app.sendmoney.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.EventTracker;
import app.analytics.FirebaseEventLogger;
import app.analytics.NoOpEventTracker;
import app.ui.ratechange.ActionCallback;
import app.ui.ratechange.OneButtonDialog;
import app.util.AppHelper;
import app.util.SharePrefsUtil;
import app.util.FinishAndRestartClickListener;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class SessionAwareActivity extends AppCompatActivity {
    public EventTracker uiHelper;
    public ActionCallback loadingController;
    public ViewGroup rootView;
    /**
     * True while loading, when onKeyDown consumes the back key; BaseFragment.applyLoading also
     * writes it.
     */
    public boolean sessionExpired;
    public String searchQuery = "";

    /**
     * Registered in onResume and unregistered in onPause, so only the activity currently in front
     * shows the dialog.
     */
    public BroadcastReceiver sessionExpiredReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = SessionAwareActivity.this;
            OneButtonDialog.OneButtonDialogBuilder oneButtonDialogBuilder = new OneButtonDialog.OneButtonDialogBuilder(activity);

            oneButtonDialogBuilder.iconView.setImageResource(R.drawable.vector_ic_sign_out_white_24dp);

            String string = activity.getString(R.string.dialog_session_expired_title);
            oneButtonDialogBuilder.titleView.setText(string);

            String string2 = activity.getString(R.string.dialog_session_expired_desc);
            oneButtonDialogBuilder.descView.setText(string2);

            String string3 = activity.getString(R.string.login_btn_sign_in);
            oneButtonDialogBuilder.buttonTextView.setText(string3);

            FinishAndRestartClickListener finishAndRestartClickListener = new FinishAndRestartClickListener(oneButtonDialogBuilder, activity);

            oneButtonDialogBuilder.buttonView.setOnClickListener(finishAndRestartClickListener);
            // With the close control hidden, the sign-in button is the dialog's only shown action.
            oneButtonDialogBuilder.setCloseVisible(false);
            oneButtonDialogBuilder.dialog.show();
        }
    };

    /**
     * Chooses by connectivity: the common error text when a network is available, otherwise the
     * network-unavailable text.
     */
    public static String getErrorMessage(Context context) {
        return AppHelper.isNetworkAvailable(context) ? context.getString(R.string.error_msg_common) : context.getString(R.string.message_network_not_available);
    }

    public static String getErrorMessage2(Context context) {
        return getErrorMessage(context);
    }

    public void showCommonError() {
        showErrorToast(getString(R.string.error_msg_common));
    }

    public void showGenericError() {
        showCommonError();
    }

    public void showErrorMessage(String str) {
        showErrorToast(str);
    }

    public void showErrorToast(String str) {
        // Nothing is shown once the activity is finishing.
        if (!isFinishing()) {
            HeadsUpNotificationView.make(this, str).show();
        }
    }

    public void showErrorToastWithListener(String str, HeadsUpNotificationView.HeadsUpActionListener headsUpActionListener) {
        if (!isFinishing()) {
            HeadsUpNotificationView.make(this, str).showWithAction(headsUpActionListener);
        }
    }

    public void setLoading(boolean z) {
        // Without a loading controller nothing changes, including the back-key flag.
        if (this.loadingController != null) {
            this.sessionExpired = z;
            if (z) {
                // Views are disabled before the controller is confirmed and re-enabled before it
                // is cancelled, the reverse of the order in BaseFragment.applyLoading.
                AppHelper.setViewGroupEnabled(this.rootView, false);
                this.loadingController.onConfirm();
                return;
            }
            AppHelper.setViewGroupEnabled(this.rootView, true);
            this.loadingController.onCancel();
        }
    }

    public void setLoading4(boolean z) {
        setLoading(z);
    }

    public void showLoadingIndicator(boolean z) {
        setLoading(z);
    }

    public void showNetworkError() {
        showErrorToast(getErrorMessage(this));
    }

    public void showNetworkError2() {
        showNetworkError();
    }

    public void showDefaultNetworkError() {
        showNetworkError();
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        Context fVar = ViewPumpContextWrapper.wrap(context);
        super.attachBaseContext(fVar);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventTracker EventTracker;
        // A NoOpEventTracker replaces the FirebaseEventLogger when the application reports it is
        // in test.
        if (EmqApplication.instance.isInTest()) {
            EventTracker = new NoOpEventTracker();
        } else {
            EventTracker = new FirebaseEventLogger(this);
        }
        this.uiHelper = EventTracker;
        // This root is the view tree that setLoading enables and disables.
        this.rootView = (ViewGroup) getWindow().getDecorView().getRootView();
        // block screenshots unless they are enabled in the preferences
        if (!SharePrefsUtil.getInstance(this).isScreenshotEnabled()) {
            getWindow().setFlags(8192, 8192);
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is the back key; it is swallowed only while sessionExpired is true, and every
        // other key takes the normal path.
        if (i != 4 || !this.sessionExpired) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, because unregistering a receiver that is
        // not registered throws.
        unregisterReceiver(this.sessionExpiredReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only for the "BROADCAST_SESSION_EXPIRED" action.
        registerReceiver(this.sessionExpiredReceiver, new IntentFilter("BROADCAST_SESSION_EXPIRED"));
    }
}
