/*
 * Turns activity_ticket_list into a holder of its views. inflate creates the view tree. bind finds
 * the toolbar image, swipe-refresh container, recycler, empty-state text and new-ticket button by
 * ID and keeps them in final fields. Callers get either a fully filled holder or a
 * NullPointerException naming the first ID that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenritro.emqapp.R;

/**
 * View binding for activity_ticket_list.xml, in the form the view-binding generator gives.
 */
public final class ActivityTicketListBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView toolbarImage;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyTv;

    @NonNull
    public final Button newTicketBtn;

    private ActivityTicketListBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolbarImage, @NonNull SwipeRefreshLayout swipeRefreshView, @NonNull RecyclerView recyclerView, @NonNull TextView emptyTv, @NonNull Button newTicketBtn) {
        this.rootView = rootView;
        this.toolbarImage = toolbarImage;
        this.swipeRefreshView = swipeRefreshView;
        this.recyclerView = recyclerView;
        this.emptyTv = emptyTv;
        this.newTicketBtn = newTicketBtn;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTicketListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are not applied until the view is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTicketListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so the parent only supplies layout params, and the root is
        // added by hand below.
        View root = inflater.inflate(R.layout.activity_ticket_list, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTicketListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every lookup one shared failure exit. Each break leaves id
        // holding the ID that was not found.
        missingId: {
            id = R.id.toolbarImage;
            ImageView toolbarImage = rootView.findViewById(id);
            if (toolbarImage == null) {
                break missingId;
            }

            id = R.id.swipeRefreshView;
            SwipeRefreshLayout swipeRefreshView = rootView.findViewById(id);
            if (swipeRefreshView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.emptyTv;
            TextView emptyTv = rootView.findViewById(id);
            if (emptyTv == null) {
                break missingId;
            }

            id = R.id.newTicketBtn;
            Button newTicketBtn = rootView.findViewById(id);
            if (newTicketBtn == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with a root of any other type throws
            // ClassCastException here.
            return new ActivityTicketListBinding((LinearLayout) rootView, toolbarImage, swipeRefreshView, recyclerView, emptyTv, newTicketBtn);
        }
        // Reached only through a break. If only emptyTv is absent, id is R.id.emptyTv and the
        // message names that resource. When attached, the root was already added to parent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
