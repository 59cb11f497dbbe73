/*
 * Fills the view fields of a ConfirmationFragment by looking each one up under its id in the given
 * root view and casting it to the field's type. All lookups run in the constructor, one field per
 * line, in a fixed order, so the fragment's layout must already be inflated when this object is
 * created. unbind then leaves the fields as they are.
 */
package com.fenritro.emqapp2.ui.sendmoney;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;

/**
 * Assigns each bound view of ConfirmationFragment from the root view by id, as the binding
 * classes of the other send-money screens do.
 */
public class ConfirmationFragment_ViewBinding implements Unbinder {
  /**
   * source is the fragment's root view, and every id below must exist in it. findRequiredView
   * throws IllegalStateException naming the field when an id is missing; the fields assigned
   * before that point stay set, and the later ones stay untouched.
   */
  public ConfirmationFragment_ViewBinding(ConfirmationFragment target, View source) {
    // castView checks the found view against the class given last and throws IllegalStateException
    // on a mismatch. Changing a widget's type in the layout therefore needs the same change in the
    // field and on its line here.
    target.toolbarNaviImg = Utils.castView(Utils.findRequiredView(source, R.id.toolbarNaviImg, "field 'toolbarNaviImg'"), R.id.toolbarNaviImg, "field 'toolbarNaviImg'", ImageView.class);
    // The field name and the id differ here (toolbarTitleTv under toolbar_title), as they do for
    // several fields below; renaming an id in the layout means editing its line here.
    target.toolbarTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitleTv'"), R.id.toolbar_title, "field 'toolbarTitleTv'", TextView.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // mDummyCircle, mContentWrapper and mLoadingProgressView come from the emq_dummy_circle,
    // detail and loading_progress_panel ids, so those ids, not the field names, tie them to the
    // layout.
    target.mDummyCircle = Utils.castView(Utils.findRequiredView(source, R.id.emq_dummy_circle, "field 'mDummyCircle'"), R.id.emq_dummy_circle, "field 'mDummyCircle'", LinearLayout.class);
    target.mContentWrapper = Utils.castView(Utils.findRequiredView(source, R.id.detail, "field 'mContentWrapper'"), R.id.detail, "field 'mContentWrapper'", RelativeLayout.class);
    target.mLoadingProgressView = Utils.castView(Utils.findRequiredView(source, R.id.loading_progress_panel, "field 'mLoadingProgressView'"), R.id.loading_progress_panel, "field 'mLoadingProgressView'", LoadingProgressView.class);
    // Both views come from ids with the cha_kyc prefix. The section is typed as a ConstraintLayout
    // and the icon as an ImageButton, so the layout must use those classes or subclasses of them.
    target.mChnKycSection = Utils.castView(Utils.findRequiredView(source, R.id.cha_kyc_section, "field 'mChnKycSection'"), R.id.cha_kyc_section, "field 'mChnKycSection'", ConstraintLayout.class);
    target.mChnKycIcon = Utils.castView(Utils.findRequiredView(source, R.id.cha_kyc_icon, "field 'mChnKycIcon'"), R.id.cha_kyc_icon, "field 'mChnKycIcon'", ImageButton.class);
    // These three are typed only as ViewGroup, so any container class in the layout passes the
    // cast.
    target.mainLayout = Utils.castView(Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'"), R.id.mainLayout, "field 'mainLayout'", ViewGroup.class);
    target.upperLayout = Utils.castView(Utils.findRequiredView(source, R.id.upperLayout, "field 'upperLayout'"), R.id.upperLayout, "field 'upperLayout'", ViewGroup.class);
    target.bottomLayout = Utils.castView(Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'"), R.id.bottomLayout, "field 'bottomLayout'", ViewGroup.class);
    target.payinAmountTv = Utils.castView(Utils.findRequiredView(source, R.id.payinAmountTv, "field 'payinAmountTv'"), R.id.payinAmountTv, "field 'payinAmountTv'", TextView.class);
    target.payinCurrencyTv = Utils.castView(Utils.findRequiredView(source, R.id.payinCurrencyTv, "field 'payinCurrencyTv'"), R.id.payinCurrencyTv, "field 'payinCurrencyTv'", TextView.class);
    target.payoutAmountTv = Utils.castView(Utils.findRequiredView(source, R.id.payoutAmountTv, "field 'payoutAmountTv'"), R.id.payoutAmountTv, "field 'payoutAmountTv'", TextView.class);
    target.payoutCurrencyTv = Utils.castView(Utils.findRequiredView(source, R.id.payoutCurrencyTv, "field 'payoutCurrencyTv'"), R.id.payoutCurrencyTv, "field 'payoutCurrencyTv'", TextView.class);
    target.recipientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.recipientNameTv, "field 'recipientNameTv'"), R.id.recipientNameTv, "field 'recipientNameTv'", TextView.class);
    target.idnCashPickupHintTv = Utils.castView(Utils.findRequiredView(source, R.id.idnCashPickupHintTv, "field 'idnCashPickupHintTv'"), R.id.idnCashPickupHintTv, "field 'idnCashPickupHintTv'", TextView.class);
    target.payinMethodTv = Utils.castView(Utils.findRequiredView(source, R.id.payinMethodTv, "field 'payinMethodTv'"), R.id.payinMethodTv, "field 'payinMethodTv'", TextView.class);
    // The breakdown toggle is bound as a LinearLayout rather than a button, so the field holds the
    // whole row container.
    target.showBreakdownBtn = Utils.castView(Utils.findRequiredView(source, R.id.showBreakdownBtn, "field 'showBreakdownBtn'"), R.id.showBreakdownBtn, "field 'showBreakdownBtn'", LinearLayout.class);
    target.breakdownLayout = Utils.castView(Utils.findRequiredView(source, R.id.breakdownLayout, "field 'breakdownLayout'"), R.id.breakdownLayout, "field 'breakdownLayout'", LinearLayout.class);
    target.showBreakdownHint = Utils.castView(Utils.findRequiredView(source, R.id.showBreakdownHint, "field 'showBreakdownHint'"), R.id.showBreakdownHint, "field 'showBreakdownHint'", TextView.class);
    target.showBreakdownArrow = Utils.castView(Utils.findRequiredView(source, R.id.showBreakdownArrow, "field 'showBreakdownArrow'"), R.id.showBreakdownArrow, "field 'showBreakdownArrow'", ImageView.class);
    // purposeSpinnerLayout is looked up under the payinMethodSpinnerLayout id, so that id in the
    // layout decides which ListInputView this field holds.
    target.purposeSpinnerLayout = Utils.castView(Utils.findRequiredView(source, R.id.payinMethodSpinnerLayout, "field 'purposeSpinnerLayout'"), R.id.payinMethodSpinnerLayout, "field 'purposeSpinnerLayout'", ListInputView.class);
    target.sourceOfFundSpinnerLayout = Utils.castView(Utils.findRequiredView(source, R.id.sourceOfFundSpinnerLayout, "field 'sourceOfFundSpinnerLayout'"), R.id.sourceOfFundSpinnerLayout, "field 'sourceOfFundSpinnerLayout'", ListInputView.class);
    target.relationshipSpinnerLayout = Utils.castView(Utils.findRequiredView(source, R.id.relationshipSpinnerLayout, "field 'relationshipSpinnerLayout'"), R.id.relationshipSpinnerLayout, "field 'relationshipSpinnerLayout'", ListInputView.class);
    // The two hint check boxes each have a separate container field further down
    // (sourceOfFundHintLayout and vnmCashDeliveryHintLayout), looked up by their own ids.
    target.sourceOfFundHintCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.sourceOfFundHintCheckBox, "field 'sourceOfFundHintCheckBox'"), R.id.sourceOfFundHintCheckBox, "field 'sourceOfFundHintCheckBox'", CheckBox.class);
    target.vnmCashDeliveryHintCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.vnmCashDeliveryHintCheckBox, "field 'vnmCashDeliveryHintCheckBox'"), R.id.vnmCashDeliveryHintCheckBox, "field 'vnmCashDeliveryHintCheckBox'", CheckBox.class);
    // LoadingProgressButton and the other widgets from the app's own view package must be the
    // declared class or a subclass of it for the cast to pass.
    target.submitBtn = Utils.castView(Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn'"), R.id.submitBtn, "field 'submitBtn'", LoadingProgressButton.class);
    target.countdownHintTv = Utils.castView(Utils.findRequiredView(source, R.id.countdownHintTv, "field 'countdownHintTv'"), R.id.countdownHintTv, "field 'countdownHintTv'", TextView.class);
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.totalPayAmountTv = Utils.castView(Utils.findRequiredView(source, R.id.totalPayAmountTv, "field 'totalPayAmountTv'"), R.id.totalPayAmountTv, "field 'totalPayAmountTv'", TextView.class);
    target.totalPayCurrencyTv = Utils.castView(Utils.findRequiredView(source, R.id.totalPayCurrencyTv, "field 'totalPayCurrencyTv'"), R.id.totalPayCurrencyTv, "field 'totalPayCurrencyTv'", TextView.class);
    target.uploadHintTv = Utils.castView(Utils.findRequiredView(source, R.id.uploadHintTv, "field 'uploadHintTv'"), R.id.uploadHintTv, "field 'uploadHintTv'", TextView.class);
    // There is no cast here: the field is a plain View, so the upload button may be any view
    // class.
    target.uploadBtn = Utils.findRequiredView(source, R.id.uploadBtn, "field 'uploadBtn'");
    target.submitBtnLayout = Utils.castView(Utils.findRequiredView(source, R.id.submitBtnLayout, "field 'submitBtnLayout'"), R.id.submitBtnLayout, "field 'submitBtnLayout'", ViewGroup.class);
    target.uploadBtnLayout = Utils.castView(Utils.findRequiredView(source, R.id.uploadBtnLayout, "field 'uploadBtnLayout'"), R.id.uploadBtnLayout, "field 'uploadBtnLayout'", ViewGroup.class);
    target.sourceOfFundHintLayout = Utils.castView(Utils.findRequiredView(source, R.id.sourceOfFundHintLayout, "field 'sourceOfFundHintLayout'"), R.id.sourceOfFundHintLayout, "field 'sourceOfFundHintLayout'", ViewGroup.class);
    target.vnmCashDeliveryHintLayout = Utils.castView(Utils.findRequiredView(source, R.id.vnmCashDeliveryHintLayout, "field 'vnmCashDeliveryHintLayout'"), R.id.vnmCashDeliveryHintLayout, "field 'vnmCashDeliveryHintLayout'", ViewGroup.class);
    target.vnmCashDeliveryHintTv = Utils.castView(Utils.findRequiredView(source, R.id.vnmCashDeliveryHintTv, "field 'vnmCashDeliveryHintTv'"), R.id.vnmCashDeliveryHintTv, "field 'vnmCashDeliveryHintTv'", TextView.class);
    // This line is also uncast, so the spacer may be any view; only its presence under the id is
    // required.
    target.vnmCashDeliveryBottomSpace = Utils.findRequiredView(source, R.id.vnmCashDeliveryBottomSpace, "field 'vnmCashDeliveryBottomSpace'");
    // The last three fields form the error panel: its container, the message text and the retry
    // button. The button is typed as a TextView, so any TextView subclass, such as a Button,
    // passes.
    target.errorFieldLayout = Utils.castView(Utils.findRequiredView(source, R.id.errorFieldLayout, "field 'errorFieldLayout'"), R.id.errorFieldLayout, "field 'errorFieldLayout'", ViewGroup.class);
    target.errorMsgTv = Utils.castView(Utils.findRequiredView(source, R.id.errorMsgTv, "field 'errorMsgTv'"), R.id.errorMsgTv, "field 'errorMsgTv'", TextView.class);
    target.tryAgainBtn = Utils.castView(Utils.findRequiredView(source, R.id.tryAgainBtn, "field 'tryAgainBtn'"), R.id.tryAgainBtn, "field 'tryAgainBtn'", TextView.class);
  }

  /**
   * Clears nothing; the bound fields keep their views.
   */
  public void unbind() {}
}
