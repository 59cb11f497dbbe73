/*
 * View binding for a single-text list row: inflate builds the row, optionally adds it to a parent
 * and requires its one text view, so the binding holds the ripple root and that text.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.balysv.materialripple.MaterialRippleLayout;
import com.fenritro.emqapp.R;

public final class ListitemSingleTextBinding {
    public final MaterialRippleLayout root;
    public final TextView textTv;

    public ListitemSingleTextBinding(MaterialRippleLayout root,
                                 TextView textView) {
        this.root = root;
        this.textTv = textView;
    }


    public static ListitemSingleTextBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the row root, not the parent, comes back for the
        // cast below.
        View root = inflater.inflate(R.layout.listitem_single_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        int id = R.id.textTv;
        TextView textView = root.findViewById(id);
        // A row layout without textTv fails at once, naming the missing resource.
        if (textView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a MaterialRippleLayout or this cast throws ClassCastException.
        return new ListitemSingleTextBinding((MaterialRippleLayout) root, textView
        );
    }

}
