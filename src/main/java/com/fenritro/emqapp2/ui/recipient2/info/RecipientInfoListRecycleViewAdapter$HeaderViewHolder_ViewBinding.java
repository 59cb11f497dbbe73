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

import m.b.c;

public class RecipientInfoListRecycleViewAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    public RecipientInfoListRecycleViewAdapter$HeaderViewHolder_ViewBinding(RecipientInfoListRecycleViewAdapter.HeaderViewHolder headerViewHolder, View view) {
        View countryFlagView = c.b(view, R.id.recipient_info_img_country_icon, "field 'countryFlagImg'");
        // The class passed with each id matches the field's declared type, here CircularImageView;
        // change both together.
        headerViewHolder.countryFlagImg = c.a(countryFlagView, R.id.recipient_info_img_country_icon, "field 'countryFlagImg'", CircularImageView.class);
        View countryNameView = c.b(view, R.id.recipient_info_tv_country, "field 'countryNameTv'");
        headerViewHolder.countryNameTv = c.a(countryNameView, R.id.recipient_info_tv_country, "field 'countryNameTv'", TextView.class);
        View legalNameLayout = c.b(view, R.id.recipient_info_layout_legal_name, "field 'legalNameView'");
        // legalNameView is typed ListInputView because onBindViewHolder calls its ripple, label
        // and data-text members.
        headerViewHolder.legalNameView = c.a(legalNameLayout, R.id.recipient_info_layout_legal_name, "field 'legalNameView'", ListInputView.class);
        View dataContainerView = c.b(view, R.id.recipient_info_layout_data_container, "field 'dataContainer'");
        headerViewHolder.dataContainer = c.a(dataContainerView, R.id.recipient_info_layout_data_container, "field 'dataContainer'", LinearLayout.class);
        View lastTransactionView = c.b(view, R.id.recipient_info_layout_latest_transaction_container, "field 'lastTransactionContainer'");
        headerViewHolder.lastTransactionContainer = c.a(lastTransactionView, R.id.recipient_info_layout_latest_transaction_container, "field 'lastTransactionContainer'", ViewGroup.class);
        View titleView = c.b(view, R.id.latest_transaction_layout_title, "field 'titleLayout'");
        headerViewHolder.titleLayout = c.a(titleView, R.id.latest_transaction_layout_title, "field 'titleLayout'", ViewGroup.class);
        View innerDetailView = c.b(view, R.id.latest_transaction_layout_detail_inner, "field 'innerDetailLayout'");
        headerViewHolder.innerDetailLayout = c.a(innerDetailView, R.id.latest_transaction_layout_detail_inner, "field 'innerDetailLayout'", ViewGroup.class);
        View detailView = c.b(view, R.id.latest_transaction_layout_detail, "field 'detailLayout'");
        headerViewHolder.detailLayout = c.a(detailView, R.id.latest_transaction_layout_detail, "field 'detailLayout'", ViewGroup.class);
        headerViewHolder.dateTv = c.a(c.b(view, R.id.latest_transaction_tv_date, "field 'dateTv'"), R.id.latest_transaction_tv_date, "field 'dateTv'", TextView.class);
        headerViewHolder.methodTypeImg = c.a(c.b(view, R.id.latest_transaction_img_method, "field 'methodTypeImg'"), R.id.latest_transaction_img_method, "field 'methodTypeImg'", ImageView.class);
        headerViewHolder.methodTv = c.a(c.b(view, R.id.latest_transaction_tv_method, "field 'methodTv'"), R.id.latest_transaction_tv_method, "field 'methodTv'", TextView.class);
        headerViewHolder.amountTv = c.a(c.b(view, R.id.latest_transaction_tv_amount, "field 'amountTv'"), R.id.latest_transaction_tv_amount, "field 'amountTv'", TextView.class);
        headerViewHolder.statusIcon = c.a(c.b(view, R.id.status_icon, "field 'statusIcon'"), R.id.status_icon, "field 'statusIcon'", ImageView.class);
        headerViewHolder.statusErrorIcon = c.a(c.b(view, R.id.status_error_icon, "field 'statusErrorIcon'"), R.id.status_error_icon, "field 'statusErrorIcon'", ImageView.class);
        View loadingStatusView = c.b(view, R.id.latest_transaction_layout_loading_status, "field 'loadingStatusLayout'");
        headerViewHolder.loadingStatusLayout = c.a(loadingStatusView, R.id.latest_transaction_layout_loading_status, "field 'loadingStatusLayout'", ViewGroup.class);
        // onBindViewHolder shows loadingStatusLayout with either loadingProgressView or errorTv
        // visible, never both.
        headerViewHolder.loadingProgressView = c.a(c.b(view, R.id.latest_transaction_loading_progress_view, "field 'loadingProgressView'"), R.id.latest_transaction_loading_progress_view, "field 'loadingProgressView'", LoadingProgressView.class);
        headerViewHolder.errorTv = c.a(c.b(view, R.id.latest_transaction_tv_error, "field 'errorTv'"), R.id.latest_transaction_tv_error, "field 'errorTv'", TextView.class);
    }

    /**
     * Holder fields stay assigned after unbind.
     */
    @Override
    public void unbind() {
    }
}
