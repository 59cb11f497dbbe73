/*
 * Inflates the input_field layout and wraps its root together with four children found by id: an
 * input field, a label, an action button and a description. The inflate method creates the view
 * tree, attaches it to the parent only on request, and then looks up each child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.inputfiled.TextInputField;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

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

    /**
     * Inflates the input_field layout; parent only supplies layout params unless attachToParent is true.
     */
    public static InputFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new root rather than the parent, and that
        // is what lets the root be cast to ConstraintLayout. Attaching is done separately below.
        View root = inflater.inflate(R.layout.input_field, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null here.
            parent.addView(root);
        }
        // A child whose id is missing from the layout comes back as null and is stored as null. A
        // child of a different type makes its cast throw ClassCastException.
        return new InputFieldBinding((ConstraintLayout) root, (TextInputField) root.findViewById(R.id.inputField), (TextView) root.findViewById(R.id.labelText), (LoadingProgressButton) root.findViewById(R.id.actionButton), (TextView) root.findViewById(R.id.descText));
    }
}
