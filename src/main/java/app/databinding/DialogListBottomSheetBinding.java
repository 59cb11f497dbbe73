/*
 * View binding for the bottom-sheet list layout: inflate builds the layout without a parent, looks
 * up its one required RecyclerView and wraps both in the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritro.emqapp.R;

public final class DialogListBottomSheetBinding {
    public final ConstraintLayout root;
    public final RecyclerView bottomSheetListView;

    public DialogListBottomSheetBinding(ConstraintLayout root, RecyclerView bottomSheetList) {
        this.root = root;
        this.bottomSheetListView = bottomSheetList;
    }


    public static DialogListBottomSheetBinding inflate(LayoutInflater inflater) {
        // The null parent means the root's layout parameters are not resolved against any
        // container, and the caller places the root itself.
        View view = inflater.inflate(R.layout.dialog_list_bottom_sheet, null, false);

        int id = R.id.bottomSheetListView;
        RecyclerView bottomSheetList = view.findViewById(id);
        // A layout without the list id fails right here with the resource name in the message,
        // rather than later on a null field.
        if (bottomSheetList == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new DialogListBottomSheetBinding((ConstraintLayout) view, bottomSheetList);
    }
}
