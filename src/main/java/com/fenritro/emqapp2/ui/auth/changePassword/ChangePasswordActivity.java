/*
 * Lets a signed-in user set a new password. onCreate reads an optional user name and current
 * password from the intent extras. It hides the current-password inputs when a password is
 * supplied, and falls back to the keystore-held user name when no name is given. sendOnClick
 * checks the three fields in a fixed order and stops at the first failure with a toast or heads-up
 * message. It then encrypts the current and new passwords with the embedded key and submits them
 * through ApiManager, handing the plain new password to ChangePasswordDataListener with this
 * activity.
 */
package com.fenritro.emqapp2.ui.auth.changePassword;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.listeners.password.ChangePasswordCloseListener;
import app.ui.listeners.password.ChangePasswordDataListener;
import app.sendmoney.base.SessionAwareActivity;
import app.util.KeyStoreCipher;
import app.util.SharePrefsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.out.PasswordData;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

import java.util.Objects;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends SessionAwareActivity {

    @BindView(R.id.change_password_toolbar)
    public Toolbar toolbar;

    @BindView(R.id.toolbar_img_navi)
    public ImageView toolbarNaviImg;

    @BindView(R.id.wrapper1)
    public ViewGroup currentPasswordLayout;

    @BindView(R.id.current_password_section_title)
    public TextView currentPasswordTitleTv;

    @BindView(R.id.change_password_current_password_edit_text)
    public EditText currentPassword;

    @BindView(R.id.change_password_new_password_edit_text)
    public EditText newPassword;

    @BindView(R.id.change_password_confirm_new_password_edit_text)
    public EditText confirmPassword;

    @BindView(R.id.change_password_send_button)
    public LoadingProgressButton mLoadingProgressButton;

    public String userName;
    public String password;


    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchQuery = "change_password";
        uiHelper.trackScreen("change_password");
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this, getWindow().getDecorView());

        toolbar.setTitle("");
        toolbarNaviImg.setOnClickListener(new ChangePasswordCloseListener(this));

        // When a non-empty password extra arrives, it is written into the hidden current-password
        // field, so sendOnClick still reads and encrypts it as the current password even though
        // the user never sees it.
        if (getIntent().getExtras() != null) {
            userName = getIntent().getExtras().getString("user_name");
            password = getIntent().getExtras().getString("password");
            if (password != null && !password.isEmpty()) {
                currentPassword.setText(password);
                currentPasswordLayout.setVisibility(View.GONE);
                currentPasswordTitleTv.setVisibility(View.GONE);
            }
        }

        // Covers both a missing extras bundle and a missing or empty user_name extra; in either
        // case the name held through KeyStoreCipher is used for the same-as-username check and for
        // PasswordData.
        if (userName == null || userName.isEmpty()) {
            KeyStoreCipher keyStoreCipher = new KeyStoreCipher(this);
            userName = keyStoreCipher.getUsername();
        }


        // Must run after ButterKnife.bind, since the button field is unset until then.
        loadingController = mLoadingProgressButton;
    }

    @OnClick(R.id.change_password_send_button)
    public void sendOnClick() {
        final String newPasswordPlain = newPassword.getText().toString();

        final String currentPasswordPlain = currentPassword.getText().toString();
        final String confirmPassword2 = confirmPassword.getText().toString();

        // Each check returns on failure, in this order: confirmation mismatch, new equal to
        // current, new equal to user name, then the format rule. For example, a new password
        // "abc12345" with confirmation "abc12346" stops here and never reaches the others.
        if (!newPasswordPlain.equals(confirmPassword2)) {
            showErrorToast(getString(R.string.register_error_password_not_match));
            return;
        }

        if (newPasswordPlain.equals(currentPasswordPlain)) {
            showErrorToast(getString(R.string.change_password_title_same_as_current));
            return;
        }

        if (newPasswordPlain.equals(userName)) {
            showErrorToast(getString(R.string.change_password_error_same_as_username));
            return;
        }

        // Rule 1 takes exactly six digits; otherwise 8-20 letters and digits with at least one of each
        boolean matches;
        // Objects.equals tolerates a null rule, which then selects the second pattern. Under that
        // pattern "abc12345" passes (8 characters, letter and digit present), "12345678" fails for
        // lack of a letter, and "abc_1234" fails because the underscore is excluded along with
        // every non-word character.
        if (Objects.equals(SharePrefsUtil.getInstance(EmqApplication.getInstance()).getPasswordRule(), "rule_1")) {
            matches = Pattern.compile("^[0-9]{6}$").matcher(newPasswordPlain).matches();
        } else {
            matches = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])(?!.*[\\W])(?!.*[_]).{8,20}$").matcher(newPasswordPlain).matches();
        }

        if (!matches) {
            // The message matches the active rule: the six-digit hint for rule_1, the rule-two
            // hint otherwise.
            HeadsUpNotificationView.make(this, SharePrefsUtil.getInstance(EmqApplication.getInstance()).getPasswordRule().equalsIgnoreCase("rule_1") ? getString(R.string.change_password_hint) : getString(R.string.register_password_rule2_hint)).show();
            return;
        }


        // The no-argument constructor suffices here because only encryptWithEmbeddedKey is used.
        // Both passwords are encrypted the same way before being sent, while the plain new
        // password is kept for the listener.
        KeyStoreCipher keyStoreCipher = new KeyStoreCipher();
        final String newPasswordPlainText = newPassword.getText().toString();
        final String currentPasswordEncryptedText = keyStoreCipher.encryptWithEmbeddedKey(currentPassword.getText().toString());


        final String newPasswordEncryptedText = keyStoreCipher.encryptWithEmbeddedKey(newPasswordPlainText);

        PasswordData passwordData = new PasswordData(userName, currentPasswordEncryptedText, newPasswordEncryptedText);

        ApiManager.getInstance().changePassword(passwordData, new ChangePasswordDataListener(this, newPasswordPlainText));
    }
}
