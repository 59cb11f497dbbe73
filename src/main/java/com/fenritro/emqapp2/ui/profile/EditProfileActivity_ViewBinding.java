/*
 * Fills every view field of EditProfileActivity from its inflated activity_edit_profile layout.
 * ButterKnife.bind in onCreate finds this class by its name and runs the constructor with the
 * activity and its decor view, before onCreate sets up listeners and the loading controller. The
 * ids here must match the layout and the fields' types, and unbind leaves all fields set.
 */
package com.fenritro.emqapp2.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputNoRippleView;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.fenritro.emqapp2.ui.widget.view.ErrorRetryView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;

import butterknife.internal.Utils;

public class EditProfileActivity_ViewBinding implements Unbinder {
    @SuppressWarnings("UnusedParameters")
    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        // Each lookup searches source's view tree by id, then casts to the field's declared type;
        // either failure throws with the quoted field name, so a missing or retyped view stops
        // binding at that line.
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.edit_profile_toolbar, "field 'toolbar'"), R.id.edit_profile_toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarNaviImg = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_img_navi, "field 'toolbarNaviImg'"), R.id.toolbar_img_navi, "field 'toolbarNaviImg'", ImageView.class);
        target.toolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_tv_title, "field 'toolbarTitle'"), R.id.toolbar_tv_title, "field 'toolbarTitle'", TextView.class);
        // The check box is bound whether or not it is later shown; onCreate only changes its
        // visibility and listener.
        target.checkArc = Utils.castView(Utils.findRequiredView(source, R.id.check_arc, "field 'checkArc'"), R.id.check_arc, "field 'checkArc'", AppCompatCheckBox.class);
        target.errorRetryView = Utils.castView(Utils.findRequiredView(source, R.id.edit_profile_view_retry, "field 'errorRetryView'"), R.id.edit_profile_view_retry, "field 'errorRetryView'", ErrorRetryView.class);
        target.mLoadingProgressView = Utils.castView(Utils.findRequiredView(source, R.id.loading_progress_view, "field 'mLoadingProgressView'"), R.id.loading_progress_view, "field 'mLoadingProgressView'", LoadingProgressView.class);
        // inputLayout is the container that updateSubmitButtonState walks by child index, so the
        // child order in the layout decides which fields that check covers.
        target.inputLayout = Utils.castView(Utils.findRequiredView(source, R.id.edit_profile_input_container, "field 'inputLayout'"), R.id.edit_profile_input_container, "field 'inputLayout'", ViewGroup.class);
        target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.edit_profile_scroll_view, "field 'scrollView'"), R.id.edit_profile_scroll_view, "field 'scrollView'", ScrollView.class);
        target.firstNameLayout = Utils.castView(Utils.findRequiredView(source, R.id.edit_profile_input_first_name, "field 'firstNameLayout'"), R.id.edit_profile_input_first_name, "field 'firstNameLayout'", ListInputNoRippleView.class);
        target.lastNameLayout = Utils.castView(Utils.findRequiredView(source, R.id.edit_profile_input_last_name, "field 'lastNameLayout'"), R.id.edit_profile_input_last_name, "field 'lastNameLayout'", ListInputNoRippleView.class);
        // The submit check reads this spinner's tag as a Country; binding does not touch the tag.
        target.nationalitySpinner = Utils.castView(Utils.findRequiredView(source, R.id.edit_profile_spinner_nationality, "field 'nationalitySpinner'"), R.id.edit_profile_spinner_nationality, "field 'nationalitySpinner'", ListInputView.class);
        target.occupationSpinner = Utils.castView(Utils.findRequiredView(source, R.id.edit_profile_spinner_occupation, "field 'occupationSpinner'"), R.id.edit_profile_spinner_occupation, "field 'occupationSpinner'", ListInputView.class);
        target.addressLineLayout = Utils.castView(Utils.findRequiredView(source, R.id.edit_profile_input_address_line, "field 'addressLineLayout'"), R.id.edit_profile_input_address_line, "field 'addressLineLayout'", ListInputNoRippleView.class);
        target.addressCityLayout = Utils.castView(Utils.findRequiredView(source, R.id.edit_profile_input_address_city, "field 'addressCityLayout'"), R.id.edit_profile_input_address_city, "field 'addressCityLayout'", ListInputNoRippleView.class);
        // Along with the address line and city views, this is one of the three ids the submit
        // check skips when skipAddressFields is set.
        target.addressCountrySpinner = Utils.castView(Utils.findRequiredView(source, R.id.edit_profile_spinner_address_country, "field 'addressCountrySpinner'"), R.id.edit_profile_spinner_address_country, "field 'addressCountrySpinner'", ListInputView.class);
        // The button is enabled or disabled by updateSubmitButtonState and also becomes the
        // activity's loadingController after binding.
        target.mLoadingProgressButton = Utils.castView(Utils.findRequiredView(source, R.id.loading_progress_button, "field 'mLoadingProgressButton'"), R.id.loading_progress_button, "field 'mLoadingProgressButton'", LoadingProgressButton.class);
    }

    /**
     * The empty body leaves every field above pointing at its view after unbind.
     */
    @CallSuper
    @Override
    public void unbind() {
    }
}
