/*
 * Binds the four child views of a recipient row to the fields of a
 * RecipientListAdapter.ListItemHolder. Each view is looked up by id under the source view and cast
 * to the field's type. The string descriptions name the field in the error ButterKnife raises when
 * a view is missing or has the wrong type.
 */
package com.fenritro.emqapp2.ui.recipient2.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class RecipientListAdapter$ListItemHolder_ViewBinding implements Unbinder {
    public RecipientListAdapter$ListItemHolder_ViewBinding(RecipientListAdapter.ListItemHolder target, View source) {
        target.imageView = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'", CircularImageView.class);
        target.flagImg = Utils.castView(Utils.findRequiredView(source, R.id.flag, "field 'flagImg'"), R.id.flag, "field 'flagImg'", CircularImageView.class);
        target.textView = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'textView'"), R.id.title, "field 'textView'", TextView.class);
        target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ViewGroup.class);
    }

    /**
     * Releases nothing, so the holder keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
