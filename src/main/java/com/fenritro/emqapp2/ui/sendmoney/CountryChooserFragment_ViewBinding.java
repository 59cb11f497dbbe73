/*
 * Binds every @BindView field of CountryChooserFragment to its view in the inflated layout. The
 * constructor does all the work: for each field it finds the view by its resource id and casts it
 * to the field's declared type, and the quoted field name is used in the error raised when a view
 * is missing or has another type. unbind has an empty body, so the fragment's fields keep their
 * view references after unbinding.
 */
package com.fenritro.emqapp2.ui.sendmoney;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;

import butterknife.internal.Utils;

public class CountryChooserFragment_ViewBinding implements Unbinder {
    /**
     * The body is empty: nothing is set back to null and no listener is removed.
     */
    @Override
    public void unbind() {

    }

    /**
     * Runs when ButterKnife.bind is called with the fragment and its root view, so every view
     * field is set before onActivityCreated uses it.
     */
    public CountryChooserFragment_ViewBinding(CountryChooserFragment target, View source) {
        // findRequiredView fails rather than returning null, so a layout without this id stops the
        // binding here instead of leaving the field empty.
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.country_chooser_toolbar, "field 'toolbar'"), R.id.country_chooser_toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarNaviImg = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_img_navi, "field 'toolbarNaviImg'"), R.id.toolbar_img_navi, "field 'toolbarNaviImg'", ImageView.class);
        target.toolbarTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_tv_title, "field 'toolbarTitleTv'"), R.id.toolbar_tv_title, "field 'toolbarTitleTv'", TextView.class);
        // The flipper is bound like the other views; the fragment later switches it to child 1 for
        // the method page.
        target.viewFlipper = Utils.castView(Utils.findRequiredView(source, R.id.country_chooser_viewflipper, "field 'viewFlipper'"), R.id.country_chooser_viewflipper, "field 'viewFlipper'", ViewFlipper.class);
        target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.country_chooser_recyclerview, "field 'mRecyclerView'"), R.id.country_chooser_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.rateLayout = Utils.castView(Utils.findRequiredView(source, R.id.method_chooser_layout_rate, "field 'rateLayout'"), R.id.method_chooser_layout_rate, "field 'rateLayout'", ViewGroup.class);
        target.payoutCountryFlag = Utils.castView(Utils.findRequiredView(source, R.id.method_chooser_img_payout_flag, "field 'payoutCountryFlag'"), R.id.method_chooser_img_payout_flag, "field 'payoutCountryFlag'", ImageView.class);
        target.rateTv = Utils.castView(Utils.findRequiredView(source, R.id.method_chooser_tv_rate, "field 'rateTv'"), R.id.method_chooser_tv_rate, "field 'rateTv'", TextView.class);
        // Both method pickers share the ListInputView type, so castView checks them against that
        // class.
        target.payinSpinnerLayout = Utils.castView(Utils.findRequiredView(source, R.id.method_chooser_spinner_payin, "field 'payinSpinnerLayout'"), R.id.method_chooser_spinner_payin, "field 'payinSpinnerLayout'", ListInputView.class);
        target.payoutSpinnerLayout = Utils.castView(Utils.findRequiredView(source, R.id.method_chooser_spinner_payout, "field 'payoutSpinnerLayout'"), R.id.method_chooser_spinner_payout, "field 'payoutSpinnerLayout'", ListInputView.class);
        target.volunteerHintTv = Utils.castView(Utils.findRequiredView(source, R.id.method_chooser_tv_hint_volunteer, "field 'volunteerHintTv'"), R.id.method_chooser_tv_hint_volunteer, "field 'volunteerHintTv'", TextView.class);
        target.idnCashPickupHintTv = Utils.castView(Utils.findRequiredView(source, R.id.method_chooser_tv_hint_idn_cash_pickup, "field 'idnCashPickupHintTv'"), R.id.method_chooser_tv_hint_idn_cash_pickup, "field 'idnCashPickupHintTv'", TextView.class);
        // The next button must be a LoadingProgressButton; any other view type under this id fails
        // the cast.
        target.nextBtn = Utils.castView(Utils.findRequiredView(source, R.id.method_chooser_btn_next, "field 'nextBtn'"), R.id.method_chooser_btn_next, "field 'nextBtn'", LoadingProgressButton.class);
        target.errorFieldLayout = Utils.castView(Utils.findRequiredView(source, R.id.send_money_layout_error_field, "field 'errorFieldLayout'"), R.id.send_money_layout_error_field, "field 'errorFieldLayout'", ViewGroup.class);
        target.mTryAgainButton = Utils.castView(Utils.findRequiredView(source, R.id.send_money_tv_try_again, "field 'mTryAgainButton'"), R.id.send_money_tv_try_again, "field 'mTryAgainButton'", TextView.class);
        // The progress view is bound last; the fragment then hands it to loadingController in
        // onActivityCreated.
        target.mLoadingProgressView = Utils.castView(Utils.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgressView'"), R.id.loading_progress, "field 'mLoadingProgressView'", LoadingProgressView.class);
    }
}
