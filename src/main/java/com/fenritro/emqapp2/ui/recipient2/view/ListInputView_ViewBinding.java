/*
 * Binds the label, the containers, the edit text and the drop-down icon of a ListInputView's
 * inflated layout to its fields. Every view except the ripple container uses the required-view
 * lookup, which raises an error naming the field when the id is missing or the type differs.
 * unbind releases nothing.
 */
package com.fenritro.emqapp2.ui.recipient2.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class ListInputView_ViewBinding implements Unbinder {
    public ListInputView_ViewBinding(ListInputView target, View source) {
        target.labelTv = Utils.castView(Utils.findRequiredView(source, R.id.list_input_tv_label, "field 'labelTv'"), R.id.list_input_tv_label, "field 'labelTv'", TextView.class);
        // The ripple container is looked up with plain findViewById, which returns null when the
        // id is absent, so no missing-view error is raised for it.
        target.rippleContainerLayout = Utils.castView(source.findViewById(R.id.list_input_ripple_container), R.id.list_input_ripple_container, "field 'rippleContainerLayout'", ViewGroup.class);
        target.containerLayout = Utils.castView(Utils.findRequiredView(source, R.id.list_input_layout_container, "field 'containerLayout'"), R.id.list_input_layout_container, "field 'containerLayout'", RelativeLayout.class);
        target.editContainerLayout = Utils.castView(Utils.findRequiredView(source, R.id.list_input_edit_container, "field 'editContainerLayout'"), R.id.list_input_edit_container, "field 'editContainerLayout'", ViewGroup.class);
        target.dataEditTv = Utils.castView(Utils.findRequiredView(source, R.id.list_input_edtext, "field 'dataEditTv'"), R.id.list_input_edtext, "field 'dataEditTv'", EditText.class);
        target.dropDownIcon = Utils.castView(Utils.findRequiredView(source, R.id.list_input_img_dropdown, "field 'dropDownIcon'"), R.id.list_input_img_dropdown, "field 'dropDownIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
