/*
 * Inflates the login_form layout and wraps its root together with a submit button and two text
 * input fields found by id. The inflate method builds the tree, attaches it to the parent only on
 * request, and then resolves each child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.inputfiled.TextInputField;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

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

    /**
     * Inflates the login_form layout; parent only supplies layout params unless attachToParent is true.
     */
    public static LoginFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new root, which the cast to
        // ConstraintLayout below relies on.
        View root = inflater.inflate(R.layout.login_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // usernameField and passwordField share a type, so swapping their ids would still compile.
        // A missing id leaves the matching field null.
        return new LoginFormBinding((ConstraintLayout) root, (LoadingProgressButton) root.findViewById(R.id.submitButton), (TextInputField) root.findViewById(R.id.usernameField), (TextInputField) root.findViewById(R.id.passwordField));
    }
}
