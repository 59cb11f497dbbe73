/*
 * Shows the signed-in customer's identity profile: contact and KYC fields, per-category document
 * status lists, approved documents, and an upload prompt chosen from a KYC status code.
 * onActivityCreated copies docSettings, countryCode, payinCapability and customer from the
 * EmqApplication singleton and makes every field read-only. onResume asks for the profile through
 * an IdentityDataListener built on this fragment. fetchPayinCapability loads capability for a
 * country, writes it back to both the application and this fragment, then calls populateProfile.
 * populateProfile redraws everything from those shared fields and does nothing until customer,
 * payinCapability and an attached activity all exist, so every callback can call it, error
 * callbacks included.
 */
package com.fenritro.emqapp2.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.utils.AppUtils;
import app.account.MembershipFragment;
import app.sendmoney.base.BaseFragment;
import app.kyc.common.DocumentPermissionFragment;
import app.kyc.document.DocumentItemView;
import app.kyc.document.DocumentSubmitListener;
import app.kyc.document.DocumentUploadLauncher;
import app.kyc.document.IdentityDataListener;
import app.kyc.document.OpenEditProfileListener;
import app.kyc.document.ShowDocumentPickerListener;
import app.kyc.document.ShowRegionDialogListener;
import app.util.AppHelper;
import app.util.SharePrefsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.BasicData;
import com.fenritro.emqapp2.data.api.in.Customer;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.Occupation;
import com.fenritro.emqapp2.data.api.in.PayinCapability;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.data.api.out.Kyc;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocSettingStructure;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.fenritro.emqapp2.ui.tabview.BottomTabMenu;
import com.fenritro.emqapp2.ui.tabview.TabViewActivity;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseFragment for loadingController, applyLoading, showMessage and the search query
 * used by the customer service menu.
 */
public class IdentityFragment extends BaseFragment {

  public static final int zeroValue = 0;

  @BindView(R.id.account_img_document)
  public ImageView docActionImg;

  @BindView(R.id.account_tv_document_title)
  public TextView docTitleTv;

  @BindView(R.id.account_tv_document_content)
  public TextView docContentTv;

  @BindView(R.id.account_tv_doc_action)
  public TextView docActionTv;

  @BindView(R.id.account_btn_doc_action)
  public ViewGroup docActionBtn;

  @BindView(R.id.account_layout_data)
  public ViewGroup dataLayout;

  @BindView(R.id.account_layout_upload_document)
  public ViewGroup uploadDocumentLayout;

  @BindView(R.id.account_detail_btn_edit)
  public ImageView editProfileBtn;

  @BindView(R.id.account_detail_layout_mobile_number)
  public ListInputView mobileNumberLayout;

  @BindView(R.id.account_detail_layout_first_name)
  public ListInputView firstNameLayout;

  @BindView(R.id.account_detail_layout_last_name)
  public ListInputView lastNameLayout;

  @BindView(R.id.account_detail_layout_nationality)
  public ListInputView nationalityLayout;

  @BindView(R.id.account_detail_layout_occupation)
  public ListInputView occupationLayout;

  @BindView(R.id.account_detail_layout_address_line)
  public ListInputView addressLineLayout;

  @BindView(R.id.account_detail_layout_address_city)
  public ListInputView addressCityLayout;

  @BindView(R.id.account_detail_layout_address_country)
  public ListInputView addressCountryLayout;

  @BindView(R.id.account_detail_layout_payin_country)
  public PayinCountrySwitchView payinCountryLayout;

  @BindView(R.id.account_document_status_list_container)
  public ViewGroup documentStatusContainer;

  @BindView(R.id.account_extra_document_status_list_container)
  public ViewGroup extraDocumentStatusContainer;

  @BindView(R.id.account_layout_document)
  public ViewGroup documentLayout;

  @BindView(R.id.approved_document_list_container)
  public ViewGroup documentContainer;

  @BindView(R.id.approved_document_tv_under_review)
  public TextView underReviewTv;

  @BindView(R.id.approved_document_tv_timestamp)
  public TextView timeStampTv;

  @BindView(R.id.account_loading_progress_view)
  public LoadingProgressView loadingProgressView;

  /**
   * Active pay-in country; fetchPayinCapability replaces it only after a successful fetch, and
   * both document category lookups use it.
   */
  public String countryCode;
  /**
   * Country that reloadPayinCapability fetches with; it starts empty.
   */
  public String pendingCountryCode = "";

  /**
   * Snapshots taken from EmqApplication in onActivityCreated; populateProfile reads all three, and
   * payinCapability is replaced on each successful capability fetch.
   */
  public DocSettingStructure docSettings;
  public Customer customer;
  public PayinCapability payinCapability;

  /**
   * Static and taking the fragment so listener classes can trigger a redraw; every container is
   * cleared before it is refilled, so repeated calls do not stack duplicate rows.
   */
  public static void populateProfile(IdentityFragment fragment) {
    if (fragment.customer != null && fragment.payinCapability != null && fragment.getActivity() != null) {
      Customer customer = fragment.customer;
      // Starts as the placeholder text and is replaced by any number marked primary; if several
      // are primary, the last one in the list wins.
      String mobileNumber = fragment.getString(R.string.profile_data_empty_placeholder);
      for (Customer.Contacts.Mobile mobile : customer.contacts.mobile) {
        if (mobile.is_primary) {
          mobileNumber = mobile.number;
        }
      }
      fragment.mobileNumberLayout.setDataText(AppHelper.formatDisplayText(mobileNumber));
      Kyc kyc = customer.kyc;
      // Initial comparison value for AppUtils.latestDate when looking for the newest unreviewed
      // document.
      String latestCreated = "";
      if (kyc != null) {
        BasicData basicData = EmqApplication.getInstance().getBasicData();
        String firstName = kyc.getLegal_name_first();
        if (firstName == null) {
          firstName = "";
        }
        String middleName = kyc.getLegal_name_middle();
        // The middle name is appended with a single space only when non-empty, e.g. first "John"
        // and middle "Paul" give "John Paul", while a null or empty middle name gives "John".
        fragment.setFieldValue(fragment.firstNameLayout,
            middleName != null && middleName.length() != 0
                ? firstName + " " + kyc.getLegal_name_middle() : firstName);
        fragment.setFieldValue(fragment.lastNameLayout, kyc.getLegal_name_last());
        if (!TextUtils.isEmpty(kyc.getOccupation())) {
          // A resource id of 0 means no translation exists, so the raw occupation value is shown
          // instead.
          int occupationResId = Occupation.getTranslatedDescResId(fragment.getActivity(), kyc.getOccupation());
          fragment.occupationLayout.setDataText(occupationResId == 0 ? kyc.getOccupation()
              : fragment.getString(occupationResId));
          fragment.occupationLayout.setDataTextColor(
              ContextCompat.getColor(fragment.getActivity(), R.color.textColorTitle));
        } else {
          // Occupation bypasses setFieldValue because of the translation step, but an empty value
          // gets the same placeholder and error colour.
          fragment.occupationLayout.setDataText(R.string.profile_data_empty_placeholder);
          fragment.occupationLayout.setDataTextColor(
              ContextCompat.getColor(fragment.getActivity(), R.color.colorError));
        }
        // A nationality code that is empty or unknown to basicData becomes "", which setFieldValue
        // renders as the error-coloured placeholder.
        String nationality = !TextUtils.isEmpty(kyc.getNationality())
            && basicData.getCountryByCode(kyc.getNationality()) != null
            ? basicData.getCountryByCode(kyc.getNationality()).name : "";
        fragment.setFieldValue(fragment.nationalityLayout, nationality);
        fragment.setFieldValue(fragment.addressLineLayout, AppHelper.formatDisplayText(kyc.getAddress_line()));
        fragment.setFieldValue(fragment.addressCityLayout, kyc.getAddress_city());
        String addressCountry = !TextUtils.isEmpty(kyc.getAddress_country_code())
            && basicData.getCountryByCode(kyc.getAddress_country_code()) != null
            ? basicData.getCountryByCode(kyc.getAddress_country_code()).name : "";
        fragment.setFieldValue(fragment.addressCountryLayout, addressCountry);
        // The edit button gets its listener only when kyc data exists.
        fragment.editProfileBtn.setOnClickListener(new OpenEditProfileListener(fragment));
      }
      // Without KYC data the nationality code is "", and the category list comes from the settings
      // for the active pay-in country and that code.
      Kyc customerKyc = fragment.customer.kyc;
      String nationalityCode = customerKyc != null && !TextUtils.isEmpty(customerKyc.getNationality())
          ? fragment.customer.kyc.getNationality() : "";
      List<DocCategory> categories = fragment.docSettings
          .getDocNationality(fragment.countryCode, nationalityCode).getCategory_list();
      // Primary categories keep their computed status icons; the extra list passes TRUE, which
      // forces icon 0 for every row in addDocumentStatusViews.
      fragment.addDocumentStatusViews(fragment.documentStatusContainer, fragment.customer, categories,
          Boolean.FALSE);
      fragment.addDocumentStatusViews(fragment.extraDocumentStatusContainer, fragment.customer,
          fragment.docSettings.getOthersCategoryList(), Boolean.TRUE);
      List<Customer.Document> documents = AppUtils.toArrayList(fragment.customer.documents);
      List<Customer.Document> otherDocuments = new ArrayList<>();
      // Matching ignores case and needs both set and type to match, so an "identity" document of
      // any other type is still kept.
      for (Customer.Document document : documents) {
        // Identity and selfie documents are not listed here
        if (document.set.equalsIgnoreCase("identity") && (document.type.equalsIgnoreCase("passport")
            || document.type.equalsIgnoreCase("national")
            || document.type.equalsIgnoreCase("national_backside")
            || document.type.equalsIgnoreCase("national_id")
            || document.type.equalsIgnoreCase("national_id_non_perm"))
            || document.set.equalsIgnoreCase("selfie") && document.type.equalsIgnoreCase("selfie")) {
          continue;
        }
        otherDocuments.add(document);
      }
      // A null review_status counts as unreviewed, and latestCreated ends up as the newest created
      // value among those documents.
      boolean hasUnreviewed = false;
      for (Customer.Document document : otherDocuments) {
        if (document.review_status == null) {
          latestCreated = AppUtils.latestDate(document.created, latestCreated, true);
          hasUnreviewed = true;
        }
      }
      // The "under review" label and timestamp appear together only when at least one remaining
      // document is unreviewed.
      if (hasUnreviewed) {
        fragment.underReviewTv.setVisibility(View.VISIBLE);
        fragment.timeStampTv.setVisibility(View.VISIBLE);
        fragment.timeStampTv.setText(fragment.getString(
            R.string.profile_account_detail_document_under_review_time, AppUtils.formatDate(latestCreated)));
      } else {
        fragment.underReviewTv.setVisibility(View.GONE);
        fragment.timeStampTv.setVisibility(View.GONE);
      }
      // Only documents whose review_status is TRUE are listed; FALSE ones appear neither here nor
      // in the unreviewed count.
      fragment.documentContainer.removeAllViews();
      for (Customer.Document document : otherDocuments) {
        Boolean reviewStatus = document.review_status;
        if (reviewStatus != null && reviewStatus) {
          DocumentItemView itemView = new DocumentItemView(fragment.getActivity());
          // The display name comes from a string resource named "document_type_" plus the type,
          // e.g. type "bank_statement" looks up document_type_bank_statement, and falls back to
          // the raw type when no such resource exists.
          int nameResId = fragment.getResources().getIdentifier("document_type_" + document.type, "string",
              fragment.getActivity().getPackageName());
          itemView.setName(nameResId == 0 ? document.type : fragment.getString(nameResId));
          itemView.setStatusIcon(2);
          fragment.documentContainer.addView(itemView);
        }
      }
      // Modes 0 and 1 show the prompt with different artwork and text, modes 2 and 3 hide it, and
      // any other value leaves its visibility unchanged.
      int documentMode = AppUtils.getKycStatus(fragment.countryCode, fragment.customer,
          fragment.payinCapability);
      switch (documentMode) {
        case 0:
          fragment.uploadDocumentLayout.setVisibility(View.VISIBLE);
          fragment.showUploadPrompt(R.drawable.vector_ic_finish_document_60px,
              R.string.profile_upload_document_title_profile_incomplete,
              R.string.profile_upload_document_content_profile_incomplete,
              R.string.profile_button_text_document_capture, null);
          break;
        case 1:
          fragment.uploadDocumentLayout.setVisibility(View.VISIBLE);
          fragment.showUploadPrompt(R.drawable.vector_ic_review_document_60dp,
              R.string.profile_upload_document_title_tier_0_review,
              R.string.profile_upload_document_content_tier_0_review,
              R.string.activate_account_button_under_review_scan_document, null);
          break;
        case 2:
        case 3:
          fragment.uploadDocumentLayout.setVisibility(View.GONE);
          break;
      }
      // Shown last; once visible, fetchPayinCapability stops showing its loading indicator.
      fragment.dataLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Binding must happen here, before onActivityCreated touches any field; ButterKnife fills them
    // through IdentityFragment_ViewBinding.
    View view = inflater.inflate(R.layout.fragment_account_identity, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // This query is later passed to openTicketList when the customer service menu item is tapped.
    setSearchQuery("account_detail_identities");
    docSettings = EmqApplication.getInstance().getDocSettings();
    countryCode = EmqApplication.getInstance().getCountryCode();
    payinCapability = EmqApplication.getInstance().payinCapability;
    customer = EmqApplication.getInstance().getCustomer();
    setupFieldLabel(mobileNumberLayout, R.string.recipient_data_mobile_number);
    setupFieldLabel(firstNameLayout, R.string.kyc_collect_hint_first_middle_name_english);
    setupFieldLabel(lastNameLayout, R.string.kyc_collect_hint_last_name_english);
    setupFieldLabel(nationalityLayout, R.string.kyc_collect_hint_nationality);
    setupFieldLabel(occupationLayout, R.string.kyc_collect_hint_occupation);
    setupFieldLabel(addressLineLayout, R.string.kyc_collect_hint_address_english);
    setupFieldLabel(addressCityLayout, R.string.kyc_collect_hint_city_english);
    setupFieldLabel(addressCountryLayout, R.string.country);
    payinCountryLayout.setCountryName(EmqApplication.getInstance().getCountryCode());
    // The switch button acts only when there is more than one pay-in country to choose from;
    // otherwise its listener is cleared.
    if (EmqApplication.getInstance().getPayinCountryList().size() > 1) {
      payinCountryLayout.setSwitchBtnListener(new ShowRegionDialogListener(this));
    } else {
      payinCountryLayout.setSwitchBtnListener(null);
    }

    // Hands the progress view to BaseFragment so applyLoading has a view to drive.
    loadingController = loadingProgressView;
    // A host activity of this type gets a DocumentUploadLauncher for this fragment as its
    // permission listener.
    if (getActivity() instanceof DocumentPermissionFragment) {
      ((DocumentPermissionFragment) getActivity()).permissionListener =
          new DocumentUploadLauncher(IdentityFragment.this);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK for request code 8026 triggers a capability reload; every result still goes
    // on to the superclass.
    if (resultCode == Activity.RESULT_OK && requestCode == 8026) {
      reloadPayinCapability();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call the fragment's onCreateOptionsMenu is never invoked, and the customer
    // service item would not appear.
    setHasOptionsMenu(true);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.customer_service, menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.customerService) {
      EmqApplication.getInstance().openTicketList(getActivity(), getSearchQuery(), false);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onResume() {
    super.onResume();
    // The profile is requested again on every resume, so it is current whenever the screen returns
    // to the foreground.
    String customerCode = EmqApplication.getInstance().getCustomerCode();
    ApiManager.getInstance().getProfile(customerCode, new IdentityDataListener(this));
  }

  /**
   * Fetches capability for pendingCountryCode and flags "key_update_corridor" in preferences;
   * commit writes the flag synchronously before the method returns.
   */
  public final void reloadPayinCapability() {
    fetchPayinCapability(pendingCountryCode);
    SharePrefsUtil.getInstance(getActivity()).preferences.edit().putBoolean("key_update_corridor", true).commit();
  }

  /**
   * Uses customer.code, so customer must already be set from onActivityCreated.
   */
  public void fetchPayinCapability(String countryCode) {
    // Show loading only if profile is empty
    ApiManager.getInstance().getPayinCapability(customer.code, countryCode, new DataListener() {
      @Override public void onLoading(boolean isLoading) {
        // Loading is shown only while dataLayout is hidden, which means before the first
        // successful populateProfile.
        if (dataLayout.getVisibility() != View.VISIBLE) {
          applyLoading(isLoading);
        }
      }

      @Override public void onSuccess(Object result) {
        // The new capability and country are stored before populateProfile runs, so the redraw
        // uses the new country's categories and KYC status.
        payinCapability = (PayinCapability) result;
        EmqApplication.getInstance().payinCapability = payinCapability;
        IdentityFragment.this.countryCode = countryCode;
        EmqApplication.getInstance().saveReference(countryCode);
        IdentityFragment.this.payinCountryLayout.setCountryName(countryCode);
        populateProfile(IdentityFragment.this);
        if (getActivity() instanceof TabViewActivity) {
          // The bottom tab menu is looked up only when the host is a TabViewActivity.
          BottomTabMenu bottomTabMenu =
              (BottomTabMenu) ((TabViewActivity) getActivity()).getCachedView(R.id.bottomTabMenu);

          Customer _customer = EmqApplication.getInstance().getCustomer();
          PayinCapability _capability = EmqApplication.getInstance().payinCapability;
          String _countryCode = EmqApplication.getInstance().getCountryCode();
          // The badge on the "more" tab shows whenever customer and capability exist and the KYC
          // status is anything but 3.
          bottomTabMenu.setItemBadgeVisible(R.id.navigation_more,
              _customer != null
                  && _capability != null
                  && AppUtils.getKycStatus(_countryCode, _customer, _capability) != 3);

          // The membership fragment is found by its class's simple name as the tag, then refreshed
          // along with its referral item.
          MembershipFragment membershipFragment =
              (MembershipFragment) getActivity().getSupportFragmentManager()
                  .findFragmentByTag(MembershipFragment.class.getSimpleName());
          membershipFragment.updateAdapterState();
          membershipFragment.adapter.updateReferralItem();
        }
      }

      @Override public void onServerError(ErrorResponse error, String errorMsg) {
        // A failed fetch still redraws from the existing customer and capability before the error
        // message is shown.
        populateProfile(IdentityFragment.this);
        showMessage(errorMsg);
      }

      @Override public void onNetworkError(String errorMsg) {
        populateProfile(IdentityFragment.this);
        showMessage(errorMsg);
      }
    });
  }

  /**
   * Turns a field into a display-only row: labelled, not editable or selectable, and its ripple
   * container disabled.
   */
  public final void setupFieldLabel(ListInputView field, int label) {
    field.setLabelText(getString(label));
    field.setEditable(false);
    field.setSelectable(false);
    field.rippleContainerLayout.setEnabled(false);
  }

  /**
   * A null or empty value shows the placeholder in the error colour; any other value shows in the
   * title colour.
   */
  public void setFieldValue(ListInputView field, String value) {
    if (!TextUtils.isEmpty(value)) {
      field.setDataTextColor(ContextCompat.getColor(getContext(), R.color.textColorTitle));
      field.setDataText(value);
    } else {
      field.setDataText(R.string.profile_data_empty_placeholder);
      field.setDataTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
    }
  }

  /**
   * Sets the prompt's image, title, content and action text from resource ids, and hides the
   * action button.
   */
  public final void showUploadPrompt(int img, int title, int content, int btn,
      View.OnClickListener listener) {
    docActionImg.setImageResource(img);
    docTitleTv.setText(title);
    docContentTv.setText(content);
    docActionTv.setText(btn);
    docActionBtn.setVisibility(View.GONE);
  }

  /**
   * Rebuilds one status list. Rows with the keys "category_type_other_document" and
   * "category_type_poa" always get icon 0; other rows take their icon from
   * AppUtils.getDocCategoryStatus. A row is added only if the category's kyc_tier does not exceed
   * the customer's, e.g. a tier 2 category is built but left out for a tier 1 customer.
   */
  public final void addDocumentStatusViews(ViewGroup container, Customer customer,
      List<DocCategory> categories, Boolean isExtra) {
    container.removeAllViews();
    for (DocCategory category : categories) {
      category.setCountry(countryCode);
      DocumentItemView view = new DocumentItemView(getActivity());
      view.setName(category);
      switch (category.getKey()){
        case "category_type_other_document":
        case "category_type_poa":
          view.setStatusIcon(0);
          break;
        default:
          view.setStatusIcon(AppUtils.getDocCategoryStatus(category, customer, payinCapability));
          break;
      }
      if (isExtra) view.setStatusIcon(0);
      // With exactly one check-only document the upload button submits that document directly;
      // with none or several it opens a picker for the category.
      if (category.filterDocListByCheckOnly().size() == 1) {
        DocDetail doc = (DocDetail) category.filterDocListByCheckOnly().get(0);
        doc.setCountry(countryCode);
        view.setUploadBtnClickLister(new DocumentSubmitListener(this, category, doc));
      } else {
        view.setUploadBtnClickLister(new ShowDocumentPickerListener(this, category));
      }
      if (category.getKyc_tier() <= customer.kyc_tier) {
        container.addView(view);
      }
    }
  }
}
