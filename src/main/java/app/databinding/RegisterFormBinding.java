/*
 * Holds a registration form's views: a title, subtitle and hint text, email and password inputs
 * with their TextInputLayouts, an error text and a submit button. The constructor takes fifteen
 * views in positional order and stores ten of them as fields. The container layouts it receives
 * are not kept.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RegisterFormBinding {
    public final RelativeLayout root;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailLayout;
    public final TextView errorText;
    public final LoadingProgressButton submitButton;
    public final TextInputEditText passwordInput;
    public final TextInputLayout passwordLayout;

    /**
     * Several parameters share a type (RelativeLayout, TextView, TextInputEditText,
     * TextInputLayout), so an argument in the wrong position still compiles but binds the wrong
     * view. emailInput and passwordInput are separate fields from emailLayout and passwordLayout.
     */
    public RegisterFormBinding(RelativeLayout root,
                               RelativeLayout titleLayout, TextView titleText, TextView subtitleText,
                               TextView hintText, LinearLayout bodyLayout,
                               TextInputEditText emailInput, TextInputLayout emailLayout,
                               RelativeLayout emailContainer, TextView errorText,
                               RelativeLayout passwordContainer,
                               LoadingProgressButton submitButton, TextInputEditText passwordInput,
                               TextInputLayout passwordLayout, RelativeLayout footerLayout) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.errorText = errorText;
        this.submitButton = submitButton;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
    }
}
