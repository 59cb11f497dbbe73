/*
 * Wires each view field of IdentityFragment to its view in the inflated layout, using
 * ButterKnife's helper calls. ButterKnife.bind in IdentityFragment.onCreateView reaches this class
 * through the "_ViewBinding" naming rule and calls its constructor. Each field is found by
 * resource id with findRequiredView and then checked against its declared type with castView. A
 * missing or wrongly typed view makes ButterKnife throw an error that names the field, instead of
 * leaving a null field for later code to fail on.
 */
package com.fenritro.emqapp2.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;

/**
 * ButterKnife.bind returns this object as an Unbinder, and all the field assignments happen in its
 * constructor.
 */
public class IdentityFragment_ViewBinding implements Unbinder {

  /**
   * Runs once per bind with the fragment and the root view from inflate. Each statement uses its
   * quoted field description only for the error message. The statements depend on no order between
   * them, but all must finish before IdentityFragment.onActivityCreated reads the fields.
   */
  public IdentityFragment_ViewBinding(IdentityFragment identityFragment, View view) {
    // Example of the pattern: account_img_document must exist in the layout and be an ImageView,
    // or binding stops here.
    identityFragment.docActionImg = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.account_img_document, "field 'docActionImg'"), R.id.account_img_document, "field 'docActionImg'", ImageView.class);
    identityFragment.docTitleTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.account_tv_document_title, "field 'docTitleTv'"), R.id.account_tv_document_title, "field 'docTitleTv'", TextView.class);
    identityFragment.docContentTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.account_tv_document_content, "field 'docContentTv'"), R.id.account_tv_document_content, "field 'docContentTv'", TextView.class);
    identityFragment.docActionTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.account_tv_doc_action, "field 'docActionTv'"), R.id.account_tv_doc_action, "field 'docActionTv'", TextView.class);
    identityFragment.docActionBtn = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.account_btn_doc_action, "field 'docActionBtn'"), R.id.account_btn_doc_action, "field 'docActionBtn'", ViewGroup.class);
    identityFragment.dataLayout = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.account_layout_data, "field 'dataLayout'"), R.id.account_layout_data, "field 'dataLayout'", ViewGroup.class);
    identityFragment.uploadDocumentLayout = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.account_layout_upload_document, "field 'uploadDocumentLayout'"), R.id.account_layout_upload_document, "field 'uploadDocumentLayout'", ViewGroup.class);
    identityFragment.editProfileBtn = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.account_detail_btn_edit, "field 'editProfileBtn'"), R.id.account_detail_btn_edit, "field 'editProfileBtn'", ImageView.class);
    identityFragment.mobileNumberLayout = (ListInputView) Utils.castView(Utils.findRequiredView(view, R.id.account_detail_layout_mobile_number, "field 'mobileNumberLayout'"), R.id.account_detail_layout_mobile_number, "field 'mobileNumberLayout'", ListInputView.class);
    identityFragment.firstNameLayout = (ListInputView) Utils.castView(Utils.findRequiredView(view, R.id.account_detail_layout_first_name, "field 'firstNameLayout'"), R.id.account_detail_layout_first_name, "field 'firstNameLayout'", ListInputView.class);
    identityFragment.lastNameLayout = (ListInputView) Utils.castView(Utils.findRequiredView(view, R.id.account_detail_layout_last_name, "field 'lastNameLayout'"), R.id.account_detail_layout_last_name, "field 'lastNameLayout'", ListInputView.class);
    identityFragment.nationalityLayout = (ListInputView) Utils.castView(Utils.findRequiredView(view, R.id.account_detail_layout_nationality, "field 'nationalityLayout'"), R.id.account_detail_layout_nationality, "field 'nationalityLayout'", ListInputView.class);
    identityFragment.occupationLayout = (ListInputView) Utils.castView(Utils.findRequiredView(view, R.id.account_detail_layout_occupation, "field 'occupationLayout'"), R.id.account_detail_layout_occupation, "field 'occupationLayout'", ListInputView.class);
    identityFragment.addressLineLayout = (ListInputView) Utils.castView(Utils.findRequiredView(view, R.id.account_detail_layout_address_line, "field 'addressLineLayout'"), R.id.account_detail_layout_address_line, "field 'addressLineLayout'", ListInputView.class);
    identityFragment.addressCityLayout = (ListInputView) Utils.castView(Utils.findRequiredView(view, R.id.account_detail_layout_address_city, "field 'addressCityLayout'"), R.id.account_detail_layout_address_city, "field 'addressCityLayout'", ListInputView.class);
    identityFragment.addressCountryLayout = (ListInputView) Utils.castView(Utils.findRequiredView(view, R.id.account_detail_layout_address_country, "field 'addressCountryLayout'"), R.id.account_detail_layout_address_country, "field 'addressCountryLayout'", ListInputView.class);
    // The view for this id must be a PayinCountrySwitchView; onActivityCreated calls
    // setCountryName and setSwitchBtnListener on it.
    identityFragment.payinCountryLayout = (PayinCountrySwitchView) Utils.castView(Utils.findRequiredView(view, R.id.account_detail_layout_payin_country, "field 'payinCountryLayout'"), R.id.account_detail_layout_payin_country, "field 'payinCountryLayout'", PayinCountrySwitchView.class);
    identityFragment.documentStatusContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.account_document_status_list_container, "field 'documentStatusContainer'"), R.id.account_document_status_list_container, "field 'documentStatusContainer'", ViewGroup.class);
    identityFragment.extraDocumentStatusContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.account_extra_document_status_list_container, "field 'extraDocumentStatusContainer'"), R.id.account_extra_document_status_list_container, "field 'extraDocumentStatusContainer'", ViewGroup.class);
    identityFragment.documentLayout = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.account_layout_document, "field 'documentLayout'"), R.id.account_layout_document, "field 'documentLayout'", ViewGroup.class);
    // Container that populateProfile clears and refills with approved documents on every redraw.
    identityFragment.documentContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.approved_document_list_container, "field 'documentContainer'"), R.id.approved_document_list_container, "field 'documentContainer'", ViewGroup.class);
    identityFragment.underReviewTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.approved_document_tv_under_review, "field 'underReviewTv'"), R.id.approved_document_tv_under_review, "field 'underReviewTv'", TextView.class);
    identityFragment.timeStampTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.approved_document_tv_timestamp, "field 'timeStampTv'"), R.id.approved_document_tv_timestamp, "field 'timeStampTv'", TextView.class);
    // This field is handed to BaseFragment's loadingController in onActivityCreated.
    identityFragment.loadingProgressView = (LoadingProgressView) Utils.castView(Utils.findRequiredView(view, R.id.account_loading_progress_view, "field 'loadingProgressView'"), R.id.account_loading_progress_view, "field 'loadingProgressView'", LoadingProgressView.class);
  }

  /**
   * Clears nothing, so the fragment's fields keep pointing at the last bound views after this
   * call.
   */
  @Override
  public void unbind() {
  }

}
