/*
 * View binding for one grid cell of the document upload list. inflate builds the cell layout,
 * optionally adds it to a parent and looks up four required child views. It throws with the
 * missing id's resource name if any of them is absent. All four views are kept as fields beside
 * the root, so callers reach the border, delete button, placeholder image and image without
 * further lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenritro.emqapp.R;

public final class ListitemGridUploadDocBinding {
    public final RelativeLayout root;
    public final RelativeLayout borderView;
    public final ImageView deleteBtn;
    public final ImageView imagePlaceHolder;
    public final ImageView imageView;

    /**
     * Arguments are positional: inflate passes borderView, deleteBtn, imagePlaceHolder and
     * imageView in that order, and the three ImageViews share a type, so a swap would compile but
     * bind the wrong views.
     */
    public ListitemGridUploadDocBinding(RelativeLayout root,
                                RelativeLayout borderView, ImageView deleteButton,
                                ImageView placeholderImage, ImageView image) {
        this.root = root;
        this.borderView = borderView;
        this.deleteBtn = deleteButton;
        this.imagePlaceHolder = placeholderImage;
        this.imageView = image;
    }


    public static ListitemGridUploadDocBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The cell is inflated unattached and added by hand, so the returned view is the cell
        // itself and not the parent.
        View root = inflater.inflate(R.layout.listitem_grid_upload_doc, parent, false);
        // With attachToParent true, parent must be non-null despite its annotation, or addView
        // throws.
        if (attachToParent) {
            parent.addView(root);
        }

        int id = R.id.borderView;
        RelativeLayout borderView = root.findViewById(id);
        if (borderView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.deleteBtn;
        ImageView deleteButton = root.findViewById(id);
        if (deleteButton == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.imagePlaceHolder;
        ImageView placeholderImage = root.findViewById(id);
        if (placeholderImage == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.imageView;
        ImageView image = root.findViewById(id);
        if (image == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Casting to RelativeLayout ties the binding to the layout's root type; another root
        // throws ClassCastException.
        return new ListitemGridUploadDocBinding((RelativeLayout) root, borderView,
                deleteButton, placeholderImage, image);
    }
}
