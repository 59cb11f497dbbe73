package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.emqapp2.ui.inputfiled.TextInputField;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

/**
 * Holder for the login form: username and password fields plus the submit button. References are
 * fixed once constructed.
 */
public final class LoginFormBinding {
    public final ConstraintLayout root;
    public final LoadingProgressButton submitButton;
    public final TextInputField usernameField;
    public final TextInputField passwordField;

    public LoginFormBinding(ConstraintLayout root,
                            LoadingProgressButton submitButton, TextInputField usernameField,
                            TextInputField passwordField) {
        this.root = root;
        this.submitButton = submitButton;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }
}
