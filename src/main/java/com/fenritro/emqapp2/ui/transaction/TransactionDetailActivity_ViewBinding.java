/*
 * Wires the views of the transaction detail screen into the fields of a TransactionDetailActivity.
 * The constructor looks up each view by resource id under the given source view and assigns it
 * straight to the matching target field. Lookups run one after another in a fixed order, and every
 * field except actionBottomMargin and customerDivideView is also checked against a declared widget
 * class. So the target's fields must be visible from this package, and the layout must hold every
 * listed id, or construction stops with an exception that names the field.
 */
package com.fenritro.emqapp2.ui.transaction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * ButterKnife's bind call finds this class by the target's class name plus _ViewBinding and
 * invokes its two-argument constructor, returning the instance as an Unbinder.
 */
public class TransactionDetailActivity_ViewBinding implements Unbinder {
  /**
   * findRequiredView searches source with findViewById and throws IllegalStateException when the
   * id is absent; castView throws IllegalStateException when the found view is not of the given
   * class. The quoted strings only feed those messages, so an error names the field, not the id.
   * Because assignments run in sequence, a failure partway leaves earlier fields set and later
   * ones untouched.
   */
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target, View source) {
    // The ViewGroup fields accept any layout class, since the cast checks only against ViewGroup;
    // for example, a LinearLayout or a FrameLayout in XML both pass.
    target.mainLayout = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_layout_main, "field 'mainLayout'"), R.id.transaction_detail_layout_main, "field 'mainLayout'", ViewGroup.class);
    // The toolbar must be the androidx Toolbar; a platform android.widget.Toolbar under this id
    // fails the cast.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_toolbar, "field 'toolbar'"), R.id.transaction_detail_toolbar, "field 'toolbar'", Toolbar.class);
    // toolbar_img_navi and toolbar_tv_title are the same ids TransactionListActivity binds, so
    // both screens' layouts must provide views under these ids.
    target.toolbarNaviImg = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_img_navi, "field 'toolbarNaviImg'"), R.id.toolbar_img_navi, "field 'toolbarNaviImg'", ImageView.class);
    target.toolbarTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_tv_title, "field 'toolbarTitleTv'"), R.id.toolbar_tv_title, "field 'toolbarTitleTv'", TextView.class);
    // collectBtn, cancelBtn, actionBtn and action2Btn all require the app's LoadingProgressButton;
    // a plain Button under these ids fails the cast.
    target.collectBtn = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_btn_collect, "field 'collectBtn'"), R.id.transaction_detail_btn_collect, "field 'collectBtn'", LoadingProgressButton.class);
    target.cancelBtn = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_btn_cancel, "field 'cancelBtn'"), R.id.transaction_detail_btn_cancel, "field 'cancelBtn'", LoadingProgressButton.class);
    target.createdTv = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_tv_created, "field 'createdTv'"), R.id.transaction_detail_tv_created, "field 'createdTv'", TextView.class);
    target.flowLayout = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_layout_flow, "field 'flowLayout'"), R.id.transaction_detail_layout_flow, "field 'flowLayout'", ViewGroup.class);
    target.actionLayout = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_layout_action, "field 'actionLayout'"), R.id.transaction_detail_layout_action, "field 'actionLayout'", ViewGroup.class);
    // findViewById returns the first match in a depth-first search of source, so if another view
    // in the tree shares a short id such as actionTitleTv, whichever comes first is bound.
    target.actionTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.actionTitleTv, "field 'actionTitleTv'"), R.id.actionTitleTv, "field 'actionTitleTv'", TextView.class);
    target.actionDescTv = Utils.castView(Utils.findRequiredView(source, R.id.actionDescTv, "field 'actionDescTv'"), R.id.actionDescTv, "field 'actionDescTv'", TextView.class);
    target.controlCodeTv = Utils.castView(Utils.findRequiredView(source, R.id.controlCodeTv, "field 'controlCodeTv'"), R.id.controlCodeTv, "field 'controlCodeTv'", TextView.class);
    target.actionHintTv = Utils.castView(Utils.findRequiredView(source, R.id.actionHintTv, "field 'actionHintTv'"), R.id.actionHintTv, "field 'actionHintTv'", TextView.class);
    target.actionBtn = Utils.castView(Utils.findRequiredView(source, R.id.actionBtn, "field 'actionBtn'"), R.id.actionBtn, "field 'actionBtn'", LoadingProgressButton.class);
    // The id actionTwoBtn feeds field action2Btn; ids and field names differ here and in several
    // refund lookups, so renaming one side does not rename the other.
    target.action2Btn = Utils.castView(Utils.findRequiredView(source, R.id.actionTwoBtn, "field 'action2Btn'"), R.id.actionTwoBtn, "field 'action2Btn'", LoadingProgressButton.class);
    // No castView call here, so any view class under this id is accepted and assigned as a plain
    // View.
    target.actionBottomMargin = Utils.findRequiredView(source, R.id.actionBottomMargin, "field 'actionBottomMargin'");
    target.chnRegisterLayout = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_layout_chn_register, "field 'chnRegisterLayout'"), R.id.transaction_detail_layout_chn_register, "field 'chnRegisterLayout'", ViewGroup.class);
    target.chnRegisterHintTv = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_text_chn_register_hint, "field 'chnRegisterHintTv'"), R.id.transaction_detail_text_chn_register_hint, "field 'chnRegisterHintTv'", TextView.class);
    target.chnRegisterIcon = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_text_chn_register_icon, "field 'chnRegisterIcon'"), R.id.transaction_detail_text_chn_register_icon, "field 'chnRegisterIcon'", ImageView.class);
    target.recipientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.recipientName, "field 'recipientNameTv'"), R.id.recipientName, "field 'recipientNameTv'", TextView.class);
    target.recipientLayout = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_layout_recipent, "field 'recipientLayout'"), R.id.transaction_detail_layout_recipent, "field 'recipientLayout'", ViewGroup.class);
    target.idnCashPickupHintTv = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_tv_hint_idn_cash_pickup, "field 'idnCashPickupHintTv'"), R.id.transaction_detail_tv_hint_idn_cash_pickup, "field 'idnCashPickupHintTv'", TextView.class);
    target.paymentInfoContainer = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_container_payment, "field 'paymentInfoContainer'"), R.id.transaction_detail_container_payment, "field 'paymentInfoContainer'", ViewGroup.class);
    target.cashPayinLayout = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_layout_cash_payin, "field 'cashPayinLayout'"), R.id.transaction_detail_layout_cash_payin, "field 'cashPayinLayout'", ViewGroup.class);
    target.cashPayinTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_tv_cash_payin_title, "field 'cashPayinTitleTv'"), R.id.transaction_detail_tv_cash_payin_title, "field 'cashPayinTitleTv'", TextView.class);
    target.cashPayinExpireDateTv = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_tv_cash_payin_expire_date, "field 'cashPayinExpireDateTv'"), R.id.transaction_detail_tv_cash_payin_expire_date, "field 'cashPayinExpireDateTv'", TextView.class);
    // Both avatar fields need the third-party CircularImageView class; an ordinary ImageView under
    // these ids fails the cast.
    target.volunteerAvatarImg = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_img_volunteer_avatar, "field 'volunteerAvatarImg'"), R.id.transaction_detail_img_volunteer_avatar, "field 'volunteerAvatarImg'", CircularImageView.class);
    target.volunteerNameTv = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_tv_volunteer_name, "field 'volunteerNameTv'"), R.id.transaction_detail_tv_volunteer_name, "field 'volunteerNameTv'", TextView.class);
    target.customerLayout = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_layout_volunteer_customer, "field 'customerLayout'"), R.id.transaction_detail_layout_volunteer_customer, "field 'customerLayout'", ViewGroup.class);
    // Like actionBottomMargin, the divider is taken uncast, so its widget class is not checked.
    target.customerDivideView = Utils.findRequiredView(source, R.id.transaction_detail_view_volunteer_customer_divide_line, "field 'customerDivideView'");
    target.collectExpireDateTv = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_tv_volunteer_collect_expire_date, "field 'collectExpireDateTv'"), R.id.transaction_detail_tv_volunteer_collect_expire_date, "field 'collectExpireDateTv'", TextView.class);
    target.customerAvatarImg = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_img_volunteer_customer_avatar, "field 'customerAvatarImg'"), R.id.transaction_detail_img_volunteer_customer_avatar, "field 'customerAvatarImg'", CircularImageView.class);
    target.customerNameTv = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_tv_volunteer_customer_name, "field 'customerNameTv'"), R.id.transaction_detail_tv_volunteer_customer_name, "field 'customerNameTv'", TextView.class);
    // The loading, scroll, refresh and error views are bound like the rest; the refresh view must
    // be the androidx SwipeRefreshLayout for the cast to pass.
    target.mLoadingProgressView = Utils.castView(Utils.findRequiredView(source, R.id.loading_progress_view, "field 'mLoadingProgressView'"), R.id.loading_progress_view, "field 'mLoadingProgressView'", LoadingProgressView.class);
    target.mScrollView = Utils.castView(Utils.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'"), R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // rootView is found inside source like every other view, and findViewById also matches source
    // itself, so it is either source or one of its descendants.
    target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_rootview, "field 'rootView'"), R.id.transaction_detail_rootview, "field 'rootView'", ViewGroup.class);
    target.mSwipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_view, "field 'mSwipeRefreshLayout'"), R.id.swipe_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mErrorText = Utils.castView(Utils.findRequiredView(source, R.id.error_text, "field 'mErrorText'"), R.id.error_text, "field 'mErrorText'", TextView.class);
    // The refund block binds generic ids (refundAmountTv, feeAmountTv, paidAmountTv, methodImg,
    // statusIcon, statusErrorIcon, data1Tv, data2Tv) to refund-prefixed fields, which makes the
    // duplicate-id rule above matter most here.
    target.refundLayout = Utils.castView(Utils.findRequiredView(source, R.id.transaction_detail_layout_refund, "field 'refundLayout'"), R.id.transaction_detail_layout_refund, "field 'refundLayout'", ViewGroup.class);
    target.refundAmountTv = Utils.castView(Utils.findRequiredView(source, R.id.refundAmountTv, "field 'refundAmountTv'"), R.id.refundAmountTv, "field 'refundAmountTv'", TextView.class);
    target.refundFeeAmountTv = Utils.castView(Utils.findRequiredView(source, R.id.feeAmountTv, "field 'refundFeeAmountTv'"), R.id.feeAmountTv, "field 'refundFeeAmountTv'", TextView.class);
    target.refundPaidAmountTv = Utils.castView(Utils.findRequiredView(source, R.id.paidAmountTv, "field 'refundPaidAmountTv'"), R.id.paidAmountTv, "field 'refundPaidAmountTv'", TextView.class);
    target.refundCurrencyTv = Utils.castView(Utils.findRequiredView(source, R.id.refundCurrencyTv, "field 'refundCurrencyTv'"), R.id.refundCurrencyTv, "field 'refundCurrencyTv'", TextView.class);
    target.refundMethodImg = Utils.castView(Utils.findRequiredView(source, R.id.methodImg, "field 'refundMethodImg'"), R.id.methodImg, "field 'refundMethodImg'", ImageView.class);
    // statusIcon and statusErrorIcon are distinct ids, so the layout must contain both ImageViews
    // for binding to succeed.
    target.refundStatusImg = Utils.castView(Utils.findRequiredView(source, R.id.statusIcon, "field 'refundStatusImg'"), R.id.statusIcon, "field 'refundStatusImg'", ImageView.class);
    target.refundStatusErrorImg = Utils.castView(Utils.findRequiredView(source, R.id.statusErrorIcon, "field 'refundStatusErrorImg'"), R.id.statusErrorIcon, "field 'refundStatusErrorImg'", ImageView.class);
    target.refundData1Tv = Utils.castView(Utils.findRequiredView(source, R.id.data1Tv, "field 'refundData1Tv'"), R.id.data1Tv, "field 'refundData1Tv'", TextView.class);
    target.refundData2Tv = Utils.castView(Utils.findRequiredView(source, R.id.data2Tv, "field 'refundData2Tv'"), R.id.data2Tv, "field 'refundData2Tv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
