/*
 * Binds the views of a ticket list row. inflate creates the layout and passes its root to bind.
 * bind finds the subject, updated time, latest comment, status and unread views, and fails with
 * the resource name of the first one it cannot find. The row's root stays private and is reached
 * through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenritro.emqapp.R;

/**
 * View binding for listitem_zd_ticket.xml, in the form the view-binding generator gives.
 */
public final class ListitemZdTicketBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView subjectTv;

    @NonNull
    public final TextView updatedTimeTv;

    @NonNull
    public final TextView latestCommentTv;

    @NonNull
    public final TextView statusTv;

    @NonNull
    public final ImageView unreadImg;

    private ListitemZdTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView subjectTv, @NonNull TextView updatedTimeTv, @NonNull TextView latestCommentTv, @NonNull TextView statusTv, @NonNull ImageView unreadImg) {
        this.rootView = rootView;
        this.subjectTv = subjectTv;
        this.updatedTimeTv = updatedTimeTv;
        this.latestCommentTv = latestCommentTv;
        this.statusTv = statusTv;
        this.unreadImg = unreadImg;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemZdTicketBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemZdTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false here so the parent only supplies layout params, and the view is added
        // by hand below. With attachToParent true, a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.listitem_zd_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemZdTicketBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to the single throw below, with id still
        // holding the ID that was missing. For example, if statusTv is absent, id is R.id.statusTv
        // and unreadImg is never looked up.
        missingId: {
            id = R.id.subjectTv;
            TextView subjectTv = rootView.findViewById(id);
            if (subjectTv == null) {
                break missingId;
            }

            id = R.id.updatedTimeTv;
            TextView updatedTimeTv = rootView.findViewById(id);
            if (updatedTimeTv == null) {
                break missingId;
            }

            id = R.id.latestCommentTv;
            TextView latestCommentTv = rootView.findViewById(id);
            if (latestCommentTv == null) {
                break missingId;
            }

            id = R.id.statusTv;
            TextView statusTv = rootView.findViewById(id);
            if (statusTv == null) {
                break missingId;
            }

            id = R.id.unreadImg;
            ImageView unreadImg = rootView.findViewById(id);
            if (unreadImg == null) {
                break missingId;
            }

            // Only reached when all five views were found; the root must be a LinearLayout, or
            // this cast throws ClassCastException.
            return new ListitemZdTicketBinding((LinearLayout) rootView, subjectTv, updatedTimeTv, latestCommentTv, statusTv, unreadImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
