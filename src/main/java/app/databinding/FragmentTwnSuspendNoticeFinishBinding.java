/*
 * Turns fragment_twn_suspend_notice_finish into a holder of its LinearLayout root and its OK
 * button. inflate creates the views and bind looks the button up by ID. A missing button ends in a
 * NullPointerException that names the ID, so no half-filled holder is ever returned.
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
 * View binding for fragment_twn_suspend_notice_finish.xml, in the form the view-binding generator gives.
 */
public final class FragmentTwnSuspendNoticeFinishBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button okBtn;

    private FragmentTwnSuspendNoticeFinishBinding(@NonNull LinearLayout rootView, @NonNull Button okBtn) {
        this.rootView = rootView;
        this.okBtn = okBtn;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTwnSuspendNoticeFinishBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not applied until the view is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTwnSuspendNoticeFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false; parent only shapes the layout params. The manual addView
        // below runs only when attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_twn_suspend_notice_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTwnSuspendNoticeFinishBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of the labeled block skips the return and keeps id pointing at the view
        // that was not found.
        missingId: {
            id = R.id.okBtn;
            Button okBtn = rootView.findViewById(id);
            if (okBtn == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentTwnSuspendNoticeFinishBinding((LinearLayout) rootView, okBtn);
        }
        // Reached only when okBtn is missing, so the exception message names that ID. The root may
        // already be in parent by this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
