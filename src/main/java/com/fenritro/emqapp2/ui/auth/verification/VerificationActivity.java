/*
 * Shows a code-entry screen for one of three flows, picked by the password_mode intent extra, and
 * reads the matching ids from the intent. It wires the back, resend and verify buttons to listener
 * objects built on this activity. The code view enables the verify button once a code is complete
 * and stores it in verificationCode, and a VerificationPresenter attached to this activity calls
 * back into the VerificationView methods here. Server errors become heads-up toasts whose
 * follow-up action depends on the mode, and a resend request picks its API call by mode. A
 * successful result goes back to the caller through setResult before the activity finishes.
 */
package com.fenritro.emqapp2.ui.auth.verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.verification.ui.FinishClickListener;
import app.auth.verification.ui.HeadsUpCloseListener;
import app.auth.verification.ui.HeadsUpDismissListener;
import app.auth.verification.ui.HeadsUpExitListener;
import app.auth.verification.ui.HeadsUpResendListener;
import app.auth.verification.ui.ResendCodeClickListener;
import app.auth.verification.ui.ResendCodeCallback;
import app.auth.verification.ui.ResendCodeListener;
import app.auth.verification.ui.ResendCodeObserver;
import app.auth.verification.ui.TitleAnimationListener;
import app.auth.verification.ui.VerifyClickListener;
import app.auth.verification.ui.VerificationPresenter;
import app.auth.verification.ui.VerificationView;
import app.sendmoney.base.SessionAwareActivity;
import app.util.KeyboardWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.ErrorResponse2;
import com.fenritro.emqapp2.data.api.in.UserResult;
import com.fenritro.emqapp2.data.api.out.ResendLoginCodeData;
import com.fenritro.emqapp2.data.api.out.ResendRegisterCodeData;
import com.fenritro.emqapp2.data.api.out.ResendRestoreCodeData;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.VerificationCodeView;
import timber.log.Timber;

public class VerificationActivity extends SessionAwareActivity implements VerificationView {
    /**
     * Created and attached in onCreate after the views are bound; it is also passed to every
     * resend callback built in resendVerificationCode.
     */
    public VerificationPresenter presenter;
    @BindView(R.id.verification_text_title) public TextView titleTv;
    @BindView(R.id.verification_text_intro) public TextView introTv;
    @BindView(R.id.verification_layout_input) public RelativeLayout inputLayout;
    @BindView(R.id.verification_btn_resend) public View resendBtn;
    @BindView(R.id.verification_btn_back) public ImageButton backBtn;
    @BindView(R.id.verification_layout_code) public VerificationCodeView codeView;
    @BindView(R.id.verification_btn_next) public LoadingProgressButton mLoadingProgressButton;

    /**
     * Read from the id extra, -1 when absent; only the register resend (mode 1) sends it.
     */
    public int registerId;
    /**
     * Read only in mode 3, from restore_id with -1 as fallback; in other modes it keeps the int
     * default 0. Only the restore resend uses it.
     */
    public int restoreId;
    /**
     * Taken from the user_code extra and null if it is absent; the login resend (mode 2) sends it.
     */
    public String userCode;
    /**
     * Set by the code view listener or, in test runs, from the intent; it is null until either
     * happens.
     */
    public String verificationCode;
    public int passwordMode; // 1-register. 2-login. 3-reset.
    public KeyboardWatcher codeHelper;

    public int pendingState;
    public int elapsedTime;
    public int timerStep;
    public int lastErrorCode;
    public boolean isResendAllowed = false;
    public int attemptCount = 0;
    public int resendCount = 0;
    public String mobileNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        searchQuery = "verify_mobile";
        uiHelper.trackScreen("verify_mobile");

        // Binding must come after setContentView, because the generated binding looks up each view
        // in the decor view and throws if a required id is missing.
        ButterKnife.bind(this, getWindow().getDecorView());
        presenter = new VerificationPresenter();
        presenter.attachView(this);

        // An absent extra falls back to 2, so a caller that passes nothing gets the login
        // behaviour in errors, analytics and resend.
        passwordMode = getIntent().getIntExtra("password_mode", 2);
        registerId = getIntent().getIntExtra("id", -1);
        userCode = getIntent().getStringExtra("user_code");

        if (passwordMode == 3) {
            restoreId = getIntent().getIntExtra("restore_id", -1);
        }
        // Only mode 1 puts the mobile number into the intro text; other modes keep the intro text
        // from the layout.
        if (passwordMode == 1) {
            mobileNumber = getIntent().getStringExtra("mobile_number");
            introTv.setText( String.format(getString(R.string.verification_intro_include_mobile), mobileNumber) );
        }

        resendBtn.setOnClickListener( new ResendCodeClickListener(this) );

        mLoadingProgressButton.setBackground(R.drawable.button_dark_bg_selector);
        loadingController = mLoadingProgressButton;
        // Verify starts disabled and follows the code view: a complete code enables it and is
        // kept in verificationCode, and deleting a digit disables it again.
        mLoadingProgressButton.setEnabled(false);
        mLoadingProgressButton.setOnClickListener( new VerifyClickListener(this) );

        backBtn.setOnClickListener(new FinishClickListener(this));

        // This anonymous listener is the only link from typing to the button state and the stored
        // code.
        codeView.setOnTextChangeListener(new CodeCompleteListener() {
            @Override
            public void setButtonEnable(boolean enable) {
                mLoadingProgressButton.setEnabled(enable);
            }

            @Override
            public void setVerificationCode(String code) {
                verificationCode = code;
            }
        });
        // Keyboard visibility changes are forwarded to a TitleAnimationListener built on this
        // activity, and listening starts at once.
        codeHelper = new KeyboardWatcher(this, new TitleAnimationListener(this));
        codeHelper.startListening();
        // In test runs the code comes from the verification_code extra and the button is enabled
        // at once, so verify works without typing.
        if (EmqApplication.instance.isInTest()) {
            verificationCode = getIntent().getStringExtra("verification_code");
            mLoadingProgressButton.setEnabled(true);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, the presenter is given null as its view in place of this
        // activity.
        presenter.attachView(null);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
    }
    @Override
    public void showServerError(ErrorResponse2 errorResponse) {
        Timber.d("onValidUserFailure", new Object[0]);
        // A null response gets the generic error and skips all of the reason checks below.
        if (errorResponse == null) {
            showCommonError();
            return;
        }
        String reason = errorResponse.error.reason;
        String errorStr = errorResponse.justGiveMeOneMessage();
        // Only too_many_attempts is matched case-sensitively; the other reasons ignore case. Its
        // toast listener depends on mode: mode 1 gets HeadsUpCloseListener, mode 2 gets
        // HeadsUpResendListener, and any other value, including 3, gets the general message with
        // HeadsUpExitListener.
        if (reason.equals("too_many_attempts")) {
            if (passwordMode == 1) {
                showErrorToastWithListener(getString(R.string.verification_error_register_too_many_attempts), new HeadsUpCloseListener(this));
            }
            else {
                if (passwordMode == 2) {
                    showErrorToastWithListener(getString(R.string.verification_error_login_too_many_attempts), new HeadsUpResendListener(this));
                }
                else {
                    showErrorToastWithListener(getString(R.string.verification_error_general_too_many_attempts), new HeadsUpExitListener(this));
                }
            }
            return;
        }
        // A reason other than the three named ones shows the server's own text from
        // justGiveMeOneMessage.
        if (reason.equalsIgnoreCase("duplicated_mobile")) {
            showErrorToastWithListener(getString(R.string.register_error_phone_already_exists), new HeadsUpDismissListener(this));
        }
        else if (reason.equalsIgnoreCase("invalid_code")) {
            showErrorToast(getString(R.string.verification_error_invalid_code));
        }
        else {
            showErrorToast(errorStr);
        }
    }
    @Override
    public void showNetworkError() {
        super.showNetworkError();
    }
    @Override
    public void showServerMessage(String message) {
        // Both heads-up views are skipped once the activity is finishing, so nothing is shown over
        // a closing screen.
        if (!isFinishing()) {
            HeadsUpNotificationView.make(this, message).show();
        }
    }
    @Override
    public void showResendSuccess() {
        Timber.d("onResendSuccess", new Object[0]);
        if (!isFinishing()) {
            HeadsUpNotificationView.makeCustom(this, getString(R.string.verification_resend), false, true).show();
        }
    }
    @Override
    public void showUserResult(UserResult result) {
        Timber.d("onValidUserSuccess", new Object[0]);
        // Only modes 2 and 3 log an analytics event; mode 1 returns its result without one.
        if (passwordMode == 2) {
            uiHelper.logEvent("verify_login_sms");
        }
        else if (passwordMode == 3) {
            uiHelper.logEvent("verify_reset_password_sms");
        }
        // The UserResult goes back to the caller in the verify_result extra with RESULT_OK.
        Intent data = new Intent();
        data.putExtra("verify_result", result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * What VerificationCodeView reports as the code is typed.
     */
    public interface CodeCompleteListener extends VerificationCodeView.OnTextChangeListener {
        /**
         * Implemented in onCreate, where it toggles the verify button.
         */
        void setButtonEnable(boolean enable);

        void setVerificationCode(String code);
    }

    public final void resendVerificationCode() {
        // Each mode pairs its own request payload with its own callback type, all built on the
        // presenter: mode 1 sends registerId, mode 2 sends userCode and mode 3 sends restoreId.
        // Any other mode value sends nothing.
        switch (passwordMode) {
            case 1:
                ApiManager.getInstance().resendRegisterVerificationCode( new ResendRegisterCodeData(registerId), new ResendCodeCallback(presenter) );
                break;
            case 2:
                ApiManager.getInstance().resendLoginVerificationCode( new ResendLoginCodeData(userCode), new ResendCodeListener(presenter) );
                break;
            case 3:
                ApiManager.getInstance().resendRestoreVerificationCode( new ResendRestoreCodeData(restoreId), new ResendCodeObserver(presenter) );
                break;
            default:
                break;
        }
    }
}
