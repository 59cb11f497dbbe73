/*
 * Fills every field of a HeaderViewHolder from the inflated header view in one constructor pass.
 * The fields fall in three groups: the recipient's country, legal name and data rows; the
 * latest-transaction card with its title, detail, date, method, amount and status icons; and the
 * loading and error overlay. Each lookup uses findRequiredView, which throws IllegalStateException
 * if the ID is missing, then castView, which throws the same exception if the view is not of the
 * field's declared type.
 */
package com.fenritro.emqapp2.ui.recipient2.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

public class RecipientInfoListRecycleViewAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    public RecipientInfoListRecycleViewAdapter$HeaderViewHolder_ViewBinding(RecipientInfoListRecycleViewAdapter.HeaderViewHolder headerViewHolder, View view) {
        // The country flag must be a CircularImageView; the adapter sets its image resource and
        // clears its background on each bind.
        View countryFlagView = Utils.findRequiredView(view, R.id.recipient_info_img_country_icon, "field 'countryFlagImg'");
        headerViewHolder.countryFlagImg = Utils.castView(countryFlagView, R.id.recipient_info_img_country_icon, "field 'countryFlagImg'", CircularImageView.class);
        View countryNameView = Utils.findRequiredView(view, R.id.recipient_info_tv_country, "field 'countryNameTv'");
        headerViewHolder.countryNameTv = Utils.castView(countryNameView, R.id.recipient_info_tv_country, "field 'countryNameTv'", TextView.class);
        // The legal-name row is a ListInputView so the adapter can turn off its ripple, edit
        // background and dropdown and show it as read-only text.
        View legalNameLayout = Utils.findRequiredView(view, R.id.recipient_info_layout_legal_name, "field 'legalNameView'");
        headerViewHolder.legalNameView = Utils.castView(legalNameLayout, R.id.recipient_info_layout_legal_name, "field 'legalNameView'", ListInputView.class);
        // dataContainer is a LinearLayout because the adapter clears it and appends one read-only
        // row per recipient data value on every bind.
        View dataContainerView = Utils.findRequiredView(view, R.id.recipient_info_layout_data_container, "field 'dataContainer'");
        headerViewHolder.dataContainer = Utils.castView(dataContainerView, R.id.recipient_info_layout_data_container, "field 'dataContainer'", LinearLayout.class);
        View lastTransactionView = Utils.findRequiredView(view, R.id.recipient_info_layout_latest_transaction_container, "field 'lastTransactionContainer'");
        headerViewHolder.lastTransactionContainer = Utils.castView(lastTransactionView, R.id.recipient_info_layout_latest_transaction_container, "field 'lastTransactionContainer'", ViewGroup.class);
        // titleLayout receives a refresh click listener and detailLayout is switched between
        // visible and invisible against loadingStatusLayout, so all three only need ViewGroup.
        View titleView = Utils.findRequiredView(view, R.id.latest_transaction_layout_title, "field 'titleLayout'");
        headerViewHolder.titleLayout = Utils.castView(titleView, R.id.latest_transaction_layout_title, "field 'titleLayout'", ViewGroup.class);
        View innerDetailView = Utils.findRequiredView(view, R.id.latest_transaction_layout_detail_inner, "field 'innerDetailLayout'");
        headerViewHolder.innerDetailLayout = Utils.castView(innerDetailView, R.id.latest_transaction_layout_detail_inner, "field 'innerDetailLayout'", ViewGroup.class);
        View detailView = Utils.findRequiredView(view, R.id.latest_transaction_layout_detail, "field 'detailLayout'");
        headerViewHolder.detailLayout = Utils.castView(detailView, R.id.latest_transaction_layout_detail, "field 'detailLayout'", ViewGroup.class);
        headerViewHolder.dateTv = Utils.castView(Utils.findRequiredView(view, R.id.latest_transaction_tv_date, "field 'dateTv'"), R.id.latest_transaction_tv_date, "field 'dateTv'", TextView.class);
        headerViewHolder.methodTypeImg = Utils.castView(Utils.findRequiredView(view, R.id.latest_transaction_img_method, "field 'methodTypeImg'"), R.id.latest_transaction_img_method, "field 'methodTypeImg'", ImageView.class);
        headerViewHolder.methodTv = Utils.castView(Utils.findRequiredView(view, R.id.latest_transaction_tv_method, "field 'methodTv'"), R.id.latest_transaction_tv_method, "field 'methodTv'", TextView.class);
        headerViewHolder.amountTv = Utils.castView(Utils.findRequiredView(view, R.id.latest_transaction_tv_amount, "field 'amountTv'"), R.id.latest_transaction_tv_amount, "field 'amountTv'", TextView.class);
        // Two status icons are bound: statusErrorIcon is shown for cancelled or expired transfers,
        // statusIcon gets a state-specific image otherwise.
        headerViewHolder.statusIcon = Utils.castView(Utils.findRequiredView(view, R.id.status_icon, "field 'statusIcon'"), R.id.status_icon, "field 'statusIcon'", ImageView.class);
        headerViewHolder.statusErrorIcon = Utils.castView(Utils.findRequiredView(view, R.id.status_error_icon, "field 'statusErrorIcon'"), R.id.status_error_icon, "field 'statusErrorIcon'", ImageView.class);
        // The loading overlay contains both the progress view and the error text; the adapter
        // shows one of them at a time while the detail layout is hidden.
        View loadingStatusView = Utils.findRequiredView(view, R.id.latest_transaction_layout_loading_status, "field 'loadingStatusLayout'");
        headerViewHolder.loadingStatusLayout = Utils.castView(loadingStatusView, R.id.latest_transaction_layout_loading_status, "field 'loadingStatusLayout'", ViewGroup.class);
        headerViewHolder.loadingProgressView = Utils.castView(Utils.findRequiredView(view, R.id.latest_transaction_loading_progress_view, "field 'loadingProgressView'"), R.id.latest_transaction_loading_progress_view, "field 'loadingProgressView'", LoadingProgressView.class);
        headerViewHolder.errorTv = Utils.castView(Utils.findRequiredView(view, R.id.latest_transaction_tv_error, "field 'errorTv'"), R.id.latest_transaction_tv_error, "field 'errorTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
