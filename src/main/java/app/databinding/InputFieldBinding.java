package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.emqapp2.ui.inputfiled.TextInputField;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

/**
 * Holder for a labelled input row: the input field, label and description texts, and an action
 * button. All references are set once.
 */
public final class InputFieldBinding {
    public final ConstraintLayout root;
    public final TextInputField inputField;
    public final TextView labelText;
    public final LoadingProgressButton actionButton;
    public final TextView descText;

    public InputFieldBinding(ConstraintLayout root,
                             TextInputField inputField, TextView labelText,
                             LoadingProgressButton actionButton, TextView descText) {
        this.root = root;
        this.inputField = inputField;
        this.labelText = labelText;
        this.actionButton = actionButton;
        this.descText = descText;
    }
}
