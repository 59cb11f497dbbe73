/*
 * View binding for the text input field layout: inflate builds the layout, optionally adds it to a
 * parent, then looks up nine child views by id. It fails fast as soon as one is absent. The
 * constructor keeps the root and seven of those views as fields. The two RelativeLayouts,
 * actionLayout and inputLayout, are checked for presence but not stored. Field names follow the
 * view ids, while the constructor parameters use longer names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.emqapp.R;

public final class InputfieldTextBinding {
    public final ConstraintLayout rootView;
    public final ImageView actionIcon;
    public final TextView actionTv;
    public final TextView descTv;
    public final View divider;
    public final EditText editTv;
    public final TextView labelTv;
    public final TextView selectedTv;

    /**
     * inflate passes the views positionally in the order of its lookups, so swapping two
     * parameters of the same type would still compile but bind the wrong views.
     */
    public InputfieldTextBinding(ConstraintLayout rootView, ImageView actionIcon,
                                RelativeLayout actionLayout, TextView actionText, TextView descText,
                                View divider, EditText editText, RelativeLayout inputLayout,
                                TextView labelText, TextView selectedText) {
        this.rootView = rootView;
        this.actionIcon = actionIcon;

        // actionLayout and inputLayout stop at the constructor and are not reachable from the
        // binding.
        this.actionTv = actionText;
        this.descTv = descText;
        this.divider = divider;
        this.editTv = editText;
        this.labelTv = labelText;
        this.selectedTv = selectedText;
    }


    public static InputfieldTextBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding the view afterwards still lets the parent supply layout
        // parameters, and it returns the layout root itself rather than the parent, as the cast
        // below needs.
        View root = inflater.inflate(R.layout.inputfield_text, parent, false);
        // A true flag with a null parent throws a NullPointerException here, before any view
        // lookup.
        if (attachToParent) {
            parent.addView(root);
        }

        // Each lookup reuses id so the error message can name the exact missing resource; the
        // first missing view stops inflation and no binding is created.
        int id = R.id.actionIcon;
        ImageView actionIcon = root.findViewById(id);
        if (actionIcon == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.actionLayout;
        RelativeLayout actionLayout = root.findViewById(id);
        if (actionLayout == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.actionTv;
        TextView actionText = root.findViewById(id);
        if (actionText == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.descTv;
        TextView descText = root.findViewById(id);
        if (descText == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.divider;
        View divider = root.findViewById(id);
        if (divider == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.editTv;
        EditText editText = root.findViewById(id);
        if (editText == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.inputLayout;
        RelativeLayout inputLayout = root.findViewById(id);
        if (inputLayout == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.labelTv;
        TextView labelText = root.findViewById(id);
        if (labelText == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.selectedTv;
        TextView selectedText = root.findViewById(id);
        if (selectedText == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException.
        return new InputfieldTextBinding((ConstraintLayout) root, actionIcon, actionLayout, actionText,
                descText, divider, editText, inputLayout, labelText, selectedText);
    }
}
