/*
 * Turns fragment_twn_suspend_notice into a holder of its LinearLayout root and its next button.
 * inflate creates the views, then bind finds the button by ID. If the button is absent, bind
 * throws a NullPointerException naming the ID instead of returning a partial holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenritro.emqapp.R;

/**
 * View binding for fragment_twn_suspend_notice.xml, in the form the view-binding generator gives.
 */
public final class FragmentTwnSuspendNoticeBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button nextBtn;

    private FragmentTwnSuspendNoticeBinding(@NonNull LinearLayout rootView, @NonNull Button nextBtn) {
        this.rootView = rootView;
        this.nextBtn = nextBtn;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTwnSuspendNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params stay unapplied until it is placed in
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTwnSuspendNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, with parent used only for layout params. The root is added by hand
        // below, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_twn_suspend_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTwnSuspendNoticeBinding bind(@NonNull View rootView) {
        int id;
        // The label lets the lookup jump to the shared error exit with id still holding the
        // missing ID.
        missingId: {
            id = R.id.nextBtn;
            Button nextBtn = rootView.findViewById(id);
            if (nextBtn == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentTwnSuspendNoticeBinding((LinearLayout) rootView, nextBtn);
        }
        // Reached only when nextBtn is absent, so the message names that ID. Any attach to parent
        // has already happened by then.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
