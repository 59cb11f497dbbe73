/*
 * Fills the views of AddEditRecipientActivity2 from a source view in ButterKnife's generated form:
 * each field gets the view found under one layout ID, cast to the field's declared type.
 * Utils.findRequiredView throws if the ID is absent from source, and Utils.castView throws if the
 * view has another type. So every listed ID must exist in the inflated layout with a matching
 * class. The quoted field names appear only in those error messages, and all assignments happen in
 * the constructor.
 */
package com.fenritro.emqapp2.ui.recipient2.addEdit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import com.mikhaellopez.circularimageview.CircularImageView;

public class AddEditRecipientActivity2_ViewBinding implements Unbinder {
    public AddEditRecipientActivity2_ViewBinding(AddEditRecipientActivity2 target, View source) {
        // Toolbar parts: the toolbar itself, its navigation image and its title text, each cast to
        // the exact widget class the activity field declares.
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_recipient_toolbar, "field 'toolbar'"), R.id.add_edit_recipient_toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarNaviImg = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_img_navi, "field 'toolbarNaviImg'"), R.id.toolbar_img_navi, "field 'toolbarNaviImg'", ImageView.class);
        target.toolbarTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_tv_title, "field 'toolbarTitleTv'"), R.id.toolbar_tv_title, "field 'toolbarTitleTv'", TextView.class);
        // The scroll container holding the form; cast only to ViewGroup, so any layout subclass in
        // the XML passes the check.
        target.rootScrollContainer = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_recipient_container_scroll, "field 'rootScrollContainer'"), R.id.add_edit_recipient_container_scroll, "field 'rootScrollContainer'", ViewGroup.class);
        // Country section: a container, a RecyclerView list, and two alternative layouts for a
        // selectable or a fixed country.
        target.countryContainer = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_recipient_container_country, "field 'countryContainer'"), R.id.add_edit_recipient_container_country, "field 'countryContainer'", ViewGroup.class);
        target.countryListView = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_recipient_recyclerview_country, "field 'countryListView'"), R.id.add_edit_recipient_recyclerview_country, "field 'countryListView'", RecyclerView.class);
        target.selectableCountryLayout = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_recipient_layout_selectable_country, "field 'selectableCountryLayout'"), R.id.add_edit_recipient_layout_selectable_country, "field 'selectableCountryLayout'", ViewGroup.class);
        target.fixedCountryLayout = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_recipient_layout_fixed_country, "field 'fixedCountryLayout'"), R.id.add_edit_recipient_layout_fixed_country, "field 'fixedCountryLayout'", ViewGroup.class);
        // Cast to CircularImageView from the circularimageview library, so the XML must use that
        // view class or castView fails.
        target.avatarImg = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_recipient_img_avatar, "field 'avatarImg'"), R.id.add_edit_recipient_img_avatar, "field 'avatarImg'", CircularImageView.class);
        target.avatarContainer = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_recipient_container_avatar, "field 'avatarContainer'"), R.id.add_edit_recipient_container_avatar, "field 'avatarContainer'", ViewGroup.class);
        // Kept as a plain View with no cast, so any view type under this ID binds; the same holds
        // for spaceView, addPaymentMethodBtn and buttonDummyView.
        target.recipientInfoContainer = Utils.findRequiredView(source, R.id.add_edit_recipient_container_recipient_info, "field 'recipientInfoContainer'");
        target.recipientInfoNameFieldContainer = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_recipient_container_recipient_info_name_field, "field 'recipientInfoNameFieldContainer'"), R.id.add_edit_recipient_container_recipient_info_name_field, "field 'recipientInfoNameFieldContainer'", ViewGroup.class);
        target.recipientInfoDataFieldContainer = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_recipient_container_recipient_info_data_field, "field 'recipientInfoDataFieldContainer'"), R.id.add_edit_recipient_container_recipient_info_data_field, "field 'recipientInfoDataFieldContainer'", ViewGroup.class);
        target.paymentMethodContainer = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_recipient_container_payment_method, "field 'paymentMethodContainer'"), R.id.add_edit_recipient_container_payment_method, "field 'paymentMethodContainer'", ViewGroup.class);
        target.spaceView = Utils.findRequiredView(source, R.id.add_edit_recipient_space, "field 'spaceView'");
        target.addPaymentMethodBtn = Utils.findRequiredView(source, R.id.add_edit_recipient_btn_add, "field 'addPaymentMethodBtn'");
        // LoadingProgressButton is the app's own widget; the save button must be declared as that
        // class in the layout.
        target.mLoadingProgressSaveBtn = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_recipient_btn_save, "field 'mLoadingProgressSaveBtn'"), R.id.add_edit_recipient_btn_save, "field 'mLoadingProgressSaveBtn'", LoadingProgressButton.class);
        target.buttonDummyView = Utils.findRequiredView(source, R.id.add_edit_recipient_view_animation, "field 'buttonDummyView'");
        // These three IDs carry a send_money_ prefix, so the layout must include views under those
        // shared IDs: an error background, a try-again text and an error field layout.
        target.errorBgLayout = Utils.castView(Utils.findRequiredView(source, R.id.send_money_layout_error_bg, "field 'errorBgLayout'"), R.id.send_money_layout_error_bg, "field 'errorBgLayout'", ViewGroup.class);
        target.tryAgainBtn = Utils.castView(Utils.findRequiredView(source, R.id.send_money_tv_try_again, "field 'tryAgainBtn'"), R.id.send_money_tv_try_again, "field 'tryAgainBtn'", TextView.class);
        target.errorFieldLayout = Utils.castView(Utils.findRequiredView(source, R.id.send_money_layout_error_field, "field 'errorFieldLayout'"), R.id.send_money_layout_error_field, "field 'errorFieldLayout'", ViewGroup.class);
        // The loading overlay, cast to the app's LoadingProgressView.
        target.mLoadingProgressView = Utils.castView(Utils.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgressView'"), R.id.loading_progress, "field 'mLoadingProgressView'", LoadingProgressView.class);
    }

    /**
     * Empty: no field is cleared, so the activity keeps its view references after unbind is
     * called.
     */
    @Override
    public void unbind() {
    }
}
