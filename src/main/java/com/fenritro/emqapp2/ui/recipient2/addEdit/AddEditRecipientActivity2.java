/*
 * Builds a screen that adds a recipient, edits one, or adds a payment method to one, depending on
 * an integer mode read from the launch intent. The presenter supplies layout models and calls back
 * into the view methods. Each data item becomes an input row registered under a string key, in
 * nameFieldIds for recipient fields or in dataFieldIds for payment card fields, whose keys start
 * with the card index. Chooser rows keep the submitted code in the view tag and the shown name as
 * text. On save, fields are validated, copied into a draft by reflection and passed to the
 * presenter, whose results set an activity result and finish the screen after a delay.
 */
package com.fenritro.emqapp2.ui.recipient2.addEdit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recipient.addedit.callbacks.*;
import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.Bank;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.Customer;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.RecipientAccountInV4;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.out.RecipientAccountDataOutV4;
import com.fenritro.emqapp2.data.api.out.RecipientAccountOutV4;
import app.lazy.CameraPermissionHelper;
import app.permission.helper.request.PermissionResultHandler;
import app.util.SharePrefsUtil;
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity;
import app.sendmoney.base.ProgressActivity;
import com.fenritro.emqapp2.ui.chooser.ChooserActivity;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.BasicItem;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;
import app.core.sendmoney.PayoutCountryItem;
import app.core.sendmoney.SendMoneyState;
import com.fenritro.emqapp2.ui.sendmoney.adapter.CountryListRecycleViewAdapter;
import app.ui.ratechange.OneButtonDialog;
import app.ui.ratechange.TwoButtonDialog;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import app.common.utils.AppUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import timber.log.Timber;

/**
 * Serves as the presenter's view. The presenter is attached in onCreate and detached in onDestroy,
 * and the lookup maps, layouts and listeners below are filled from its callbacks.
 */
public class AddEditRecipientActivity2 extends ProgressActivity implements RecipientAddEditView {

    public static final AtomicInteger idGenerator = new AtomicInteger(1);
    public RecipientAddEditPresenter presenter;

    /**
     * Set only in mode 7, from the launch intent. addTextInputLayout clears PII only on the card
     * at this index, so outside mode 7 it stays -1 and matches no card.
     */
    public int preSelectedIndex = -1; // use for know the account index in paymentMethodContainer which isPreSelectedAccount.
    /**
     * Holds the EditText of the last list row whose key contains "nationality". onActivityResult
     * writes the picked name into it for request code 10001, so that result needs such a row to
     * exist.
     */
    public EditText nationalityEdit;

    // add/ edit recipient info
    @BindView(R.id.add_edit_recipient_layout_fixed_country)
    public ViewGroup fixedCountryLayout;
    @BindView(R.id.add_edit_recipient_layout_selectable_country)
    public ViewGroup selectableCountryLayout;
    @BindView(R.id.add_edit_recipient_container_recipient_info)
    public View recipientInfoContainer;
    @BindView(R.id.add_edit_recipient_space)
    public View spaceView;
    @BindView(R.id.add_edit_recipient_container_recipient_info_name_field)
    public ViewGroup recipientInfoNameFieldContainer;
    @BindView(R.id.add_edit_recipient_container_recipient_info_data_field)
    public ViewGroup recipientInfoDataFieldContainer;
    @BindView(R.id.add_edit_recipient_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_img_navi)
    public ImageView toolbarNaviImg;
    @BindView(R.id.toolbar_tv_title)
    public TextView toolbarTitleTv;
    @BindView(R.id.add_edit_recipient_btn_save)
    public LoadingProgressButton mLoadingProgressSaveBtn;
    @BindView(R.id.add_edit_recipient_view_animation)
    public View buttonDummyView;
    @BindView(R.id.add_edit_recipient_container_avatar)
    public ViewGroup avatarContainer;
    @BindView(R.id.add_edit_recipient_img_avatar)
    public CircularImageView avatarImg;
    @BindView(R.id.add_edit_recipient_btn_add)
    public View addPaymentMethodBtn;
    @BindView(R.id.add_edit_recipient_container_payment_method)
    public ViewGroup paymentMethodContainer;
    @BindView(R.id.add_edit_recipient_container_country)
    public ViewGroup countryContainer;
    @BindView(R.id.add_edit_recipient_recyclerview_country)
    public RecyclerView countryListView;
    @BindView(R.id.loading_progress)
    public LoadingProgressView mLoadingProgressView;
    @BindView(R.id.add_edit_recipient_container_scroll)
    public ViewGroup rootScrollContainer;
    @BindView(R.id.send_money_layout_error_bg)
    public ViewGroup errorBgLayout;
    @BindView(R.id.send_money_layout_error_field)
    public ViewGroup errorFieldLayout;
    @BindView(R.id.send_money_tv_try_again)
    public TextView tryAgainBtn;

    /**
     * Holds the recipient passed in the launch intent. Prefill code reads recipient fields and
     * accounts from it, and in mode 7 onCreate reads the preselected account's type and id from
     * it.
     */
    public RecipientDataInV4 recipientData;
    public CameraPermissionHelper permissionHelper;
    /**
     * Holds a snapshot of the legal name fields taken by clearErrors. addTextInputLayout writes
     * these values back into the legal_name_first and legal_name_last rows, so typed names survive
     * a rebuild of the recipient section.
     */
    public String legalFirstName, legalLastName;
    /**
     * Maps a field key to a view id for every recipient info row, name and non-name alike, since
     * showDataItems registers all of them here. Insertion order is kept, so validation walks
     * fields in display order and reports the first failing one on screen.
     */
    public LinkedHashMap<String, Integer> nameFieldIds = new LinkedHashMap<>();
    /**
     * Maps a field key to a view id for payment card rows. Keys start with the card index and "_",
     * so back handling, error marking, removal and renumbering can select one card's fields by
     * prefix.
     */
    public HashMap<String, Integer> dataFieldIds = new HashMap<>();
    /**
     * Maps a field key to a view built earlier. restorePaymentMethodData copies text and tags from
     * here into a freshly inflated row with the same key. Cleared by showDataItems.
     */
    public HashMap<String, View> viewsById = new HashMap<>();
    /**
     * Maps a card index to the bank-field callback of that card's branch or city row. There is one
     * entry per index, so a later row with the same index replaces the earlier one.
     * onActivityResult calls it after a bank pick.
     */
    public HashMap<Integer, ItemPickListener> itemListeners = new HashMap<>();
    /**
     * Marks a field key true when the field may be left empty, and submitRecipientData then skips
     * it if empty. Branch and city rows are set back to false once a parent bank code or state is
     * known.
     */
    public HashMap<String, Boolean> optionalFlags = new HashMap<>();
    /**
     * Maps a field key to the keys in its item's optional-with list. When the keyed field has
     * text, submitRecipientData validates each listed field.
     */
    public HashMap<String, List<String>> optionalWithMap = new HashMap<>();
    /**
     * Holds field values captured at the end of onCreate. handleBackPressed compares current
     * values against it to decide whether to ask before leaving.
     */
    public HashMap<String, String> initialData = new HashMap<>();
    /**
     * Holds the corridors passed in the intent. When non-empty, new payment cards offer only
     * methods whose type and partner match one of them, and the multi-currency hint is shown.
     */
    public List<CorridorRate> supportedCorridors = null;
    /**
     * Holds the destination currency of the first supported corridor, shown upper-cased in the
     * currency hint. It stays empty when no corridors arrive.
     */
    public String destCurrency = "";
    /**
     * Holds the payout type of the preselected account in mode 7. updateEditableVisibility shows a
     * field only when the item lists this type as editable on resend.
     */
    public String payoutType = "";
    /**
     * Holds the id of the preselected account in mode 7. showPaymentMethods keeps that account's
     * card visible when its method is manually created or unknown.
     */
    public int selectedAccountId;


    @Override
    public void setLoading(boolean loading) {
        setProgressVisible(loading, null);
    }

    /**
     * Shows the country picker list instead of the fixed country row. The layout manager is
     * created vertical and then set to orientation 0 (horizontal), so the list scrolls sideways.
     */
    @Override
    public void setCountryAdapter(CountryListRecycleViewAdapter adapter) {
        //show selectable country list layout.
        selectableCountryLayout.setVisibility(View.VISIBLE);
        fixedCountryLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setOrientation(0);
        countryListView.setLayoutManager(layoutManager);
        countryListView.setAdapter(adapter);
    }

    /**
     * Shows a single fixed country: it hides the picker list and fills the fixed row with the
     * given name and flag drawable id. onCreate uses it for mode 4, for mode 0 when the customer's
     * nationality has a layout, and for mode 2.
     */
    @Override
    public void showFieldError(String name, int flag) {
        Timber.d("setFixedCountry: " + name + " " + flag, new Object[0]);
        //show fixed country layout.
        selectableCountryLayout.setVisibility(View.GONE);
        fixedCountryLayout.setVisibility(View.VISIBLE);
        ((CircularImageView) fixedCountryLayout.findViewById(R.id.recipient_info_img_country_icon)).setImageResource(flag);
        ((TextView) fixedCountryLayout.findViewById(R.id.recipient_info_tv_country)).setText(name);
    }

    /**
     * Receives a picked dropdown value. display is the text shown in the field, and value is what
     * goes into its tag and is later submitted.
     */
    public interface ItemPickListener {
        void onItemPicked(String display, String value);
    }

    /**
     * Returns the updated recipient to the caller with result code 6. It adds the avatar URI as a
     * string when one is given, then finishes after the base class delay.
     */
    @Override
    public void showRecipientData(RecipientDataInV4 recipient, Uri uri) {
        Timber.d("onRecipientUpdated", new Object[0]);
        Intent intent = new Intent();
        intent.putExtra("recipient_data", recipient);
        if (uri != null) {
            intent.putExtra("image_uri", uri.toString());
        }
        setResult(6, intent);
        finishDelayed();
    }

    /**
     * Leaves the error screen: it hides the error views, shows the scroll content and stops the
     * loading view. It also resets the presenter's request state code to -1, so hideLoading no
     * longer sees the last failure code.
     */
    @Override
    public void showSelectedAccount(int index) {
        selectableCountryLayout.setVisibility(View.VISIBLE);
        errorBgLayout.setVisibility(View.GONE);
        errorFieldLayout.setVisibility(View.GONE);
        rootScrollContainer.setVisibility(View.VISIBLE);
        mLoadingProgressView.onCancel();
        presenter.requestState.code = -1;
    }

    /**
     * Builds one input row for a data item and registers its EditText in fieldIdContainer under
     * buildFieldKey. An index of -1 means a recipient field; any other value is the card index.
     * Items from the "api" or "data_list" source become tap-to-choose rows, "fpo", "composed" and
     * "fix" items become read-only text rows, and all others become editable text rows.
     */
    public final View addListInputLayout(RecipientDataItem layoutItem,
                                         HashMap<String, Integer> fieldIdContainer,
                                         final int paymentMethodIndex) {
        if (layoutItem.isSourceType("api") || layoutItem.isSourceType("data_list")) {
            ViewGroup listInput = (ViewGroup) LayoutInflater.from(this)
                    .inflate(R.layout.recipient_layout_list_input, null, false);
            TextView textLabel = listInput.findViewById(R.id.list_input_tv_label);
            // Keeps the floating label INVISIBLE, still taking its space, until a value is shown.
            textLabel.setVisibility(View.INVISIBLE);
            EditText editText = listInput.findViewById(R.id.list_input_edtext);

            String layoutModelCountry = presenter.recipientData.country;
            // Gives recipient fields a label looked up by key and country, with the server label
            // passed as fallback. Payment fields take the method-specific label.
            if (paymentMethodIndex == -1) {
                String layoutModelFullKey = AppUtils.getRecipientDataLabelByKey(layoutItem.getKey(), layoutModelCountry, layoutItem.getLabel());
                editText.setHint(layoutModelFullKey);
            } else {
                String label = AppUtils.getRecipientMethodLabel(layoutItem);
                editText.setHint(label);
            }

            String layoutModelKey = buildFieldKey(paymentMethodIndex, layoutItem);
            int id = assignViewId(editText);
            fieldIdContainer.put(layoutModelKey, id);
            // Sets the raw key as the content description, so code holding only the EditText can
            // tell which item it belongs to.
            editText.setContentDescription(layoutItem.getKey());
            Timber.d("addListInputLayout: key: " + layoutItem.getKey() + " index: " + paymentMethodIndex, new Object[0]);

            applyOptionalRules(layoutItem, layoutModelKey);

            listInput.setOnClickListener(new FieldChooserClickListener(this, layoutItem, textLabel, paymentMethodIndex, editText));
            // Starts branch and city rows hidden, because they depend on a bank or state chosen
            // elsewhere. With a mandatory-for list, the row is first marked optional. If any
            // entry's value is "all" (case-insensitive), the row is shown and a tap opens the
            // generic field chooser. BankFieldCallback is registered under the card index, so a
            // later bank pick can update this row.
            if (layoutItem.getKey().equals("branch") || layoutItem.getKey().equals("address_city")) {
                listInput.setVisibility(View.GONE);
                if (layoutItem.getMandatoryFor() != null) {
                    optionalFlags.put(layoutModelKey, true);

                    boolean mandatoryFor = false;
                    for (BasicItem m : layoutItem.getMandatoryFor()) {
                        if (m.getValue().equalsIgnoreCase("all")) {
                            mandatoryFor = true;
                            break;
                        }
                    }
                    if (mandatoryFor) {
                        listInput.setVisibility(View.VISIBLE);
                        listInput.setOnClickListener(new RecipientFieldClickListener(this, layoutItem));
                    }
                    //add to listener map

                    BankFieldCallback listener = new BankFieldCallback(this, layoutItem, layoutModelKey, editText, textLabel, listInput, paymentMethodIndex);
                    itemListeners.put(paymentMethodIndex, listener);

                }

            }
            listInput.setTag(layoutItem);

            // Labels this block so missing data can skip the prefill with break fillValue. Prefill
            // runs only outside modes 0 and 4, which have no saved recipient, and never for "fpo"
            // items.
            fillValue:
            if (presenter.mode != 0 && presenter.mode != 4 && !layoutItem.isSourceType("fpo")) {
                //get value from recipient or account
                Object account;
                if (paymentMethodIndex == -1) {
                    account = recipientData;
                } else {
                    // Skips prefill for a new card appended after the existing accounts, because
                    // its index lies beyond the account list.
                    if (paymentMethodIndex < recipientData.accounts.size()) {
                        account = recipientData.accounts.get(paymentMethodIndex).data;
                    } else {
                        break fillValue;
                    }
                }
                String value = "";
                String display = "";

                if (!TextUtils.isEmpty(layoutItem.getSource())) {
                    switch (layoutItem.getSource()) {
                        // For data_list items, the stored code is read by key and its display is
                        // looked up in the item's localized code-to-label map. A code with no
                        // entry there gives a null display.
                        case "data_list":
                            value = presenter.readStringField(account, layoutItem.getKey());
                            display = (String) AppUtils.localizeRecipientData(layoutItem).get(value);
                            break;
                        case "api":

                            // Reads bank and branch as objects on the account: the name is shown
                            // and the code kept. A branch row also stores its bank's code under
                            // view_tag_bank, so the branch chooser opens for that bank.
                            if (layoutItem.getKey().equals("bank")) {
                                Bank bank = ((RecipientAccountInV4.AccountDataV4) account).bank;
                                if (bank == null)
                                    break fillValue;
                                display = bank.name;
                                value = bank.code;
                            } else if (layoutItem.getKey().equals("branch")) {
                                RecipientAccountInV4.AccountDataV4 accountDataV4 = (RecipientAccountInV4.AccountDataV4) account;
                                Bank bank = accountDataV4.branch;
                                if (bank == null)
                                    break fillValue;
                                display = bank.name;
                                value = bank.code;

                                String bankCode = accountDataV4.bank.code;
                                editText.setTag(R.id.view_tag_bank, bankCode);
                            } else if (layoutItem.getKey().equals("nationality")) {
                                display = SharePrefsUtil.getInstance(this).getBasicData().getCountryByCode(Country.CODE_CHN).name;
                            } else if (layoutItem.getKey().equals("address_state")) {
                                display = presenter.readStringField(account, layoutItem.getKey());
                            } else if (layoutItem.getKey().equals("address_city")) {
                                display = presenter.readStringField(account, layoutItem.getKey());

                                // Stores the saved state on the city row under
                                // view_tag_state_name, so the city chooser is limited to that
                                // state.
                                String state = presenter.readStringField(account, "address_state");
                                editText.setTag(R.id.view_tag_state_name, state);
                            }
                    }
                }

                Timber.d("display: " + display + " value: " + value, new Object[0]);
                // Fills the row even when value and display are still empty, as happens for
                // sources other than data_list and api.
                AppUtils.setRecipientDataText(textLabel, layoutItem, paymentMethodIndex, presenter.recipientData.country);
                textLabel.setVisibility(View.VISIBLE);
                editText.setText(display);
                editText.setTag(value);
            }
            // Shows a dependent row that was hidden above once prefill has given it text.
            if (layoutItem.getMandatoryFor() != null && !TextUtils.isEmpty(editText.getText())) {
                listInput.setVisibility(View.VISIBLE);
            }
            // Runs the restore from viewsById after prefill, so a value cached from an earlier
            // build overrides the stored recipient value.
            restorePaymentMethodData(editText, textLabel, layoutModelKey, layoutItem);
            // Makes a branch row required once a bank code is known after restore, and its tap
            // then opens the branch list for that bank. A city row with a known state is handled
            // the same way below.
            String cacheBankCode = (String) editText.getTag(R.id.view_tag_bank);
            if (layoutItem.getKey().equals("branch") && !TextUtils.isEmpty(cacheBankCode)) {
                Timber.d("cacheBankCode: " + cacheBankCode, new Object[0]);
                optionalFlags.put(layoutModelKey, false);
                listInput.setOnClickListener(new BranchCityTapListener(this, layoutItem, cacheBankCode, editText, textLabel, paymentMethodIndex));
            }
            if (layoutItem.getKey().equals("address_city")) {
                String stateName = (String) editText.getTag(R.id.view_tag_state_name);
                if (!TextUtils.isEmpty(stateName)) {
                    optionalFlags.put(layoutModelKey, false);

                    listInput.setOnClickListener(new BankCodeClickListener(this, stateName, editText, textLabel, paymentMethodIndex, layoutItem));
                }
            }

            // Uses contains rather than equals, so any key with "nationality" in it qualifies, and
            // the last such row built wins.
            if (layoutItem.getKey().contains("nationality")) {
                nationalityEdit = editText;
            }
            return listInput;
        } else if (layoutItem.isSourceType("fpo") || layoutItem.isSourceType("composed") || layoutItem.isSourceType("fix")) {
            return addTextInputLayout(layoutItem, false, fieldIdContainer, paymentMethodIndex);
        } else {
            return addTextInputLayout(layoutItem, true, fieldIdContainer, paymentMethodIndex);
        }
    }

    /**
     * Builds a text row for an item and registers its EditText under buildFieldKey. When editable
     * is false, the method's display name is shown in a disabled field. The order of steps
     * matters: key-based input types first, then keyboard source types override them, then saved
     * values, then mode 7 clearing, and last the cached value from viewsById, which overrides
     * everything before it.
     */
    public final View addTextInputLayout(RecipientDataItem layoutItem,
                                         boolean editable,
                                         HashMap<String, Integer> fieldIdContainer,
                                         final int paymentMethodIndex) {

        ViewGroup tvLayout = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.recipient_layout_text_input, null, false);

        TextInputLayout textInputLayout = tvLayout.findViewById(R.id.confirmation_layout_text_input_layout);

        String layoutModelCountry = presenter.recipientData.country;
        if (paymentMethodIndex == -1) {
            String layoutModelFullKey =
                    AppUtils.getRecipientDataLabelByKey(layoutItem.getKey(), layoutModelCountry, layoutItem.getLabel());
            textInputLayout.setHint(layoutModelFullKey);
        } else {
            String label = AppUtils.getRecipientMethodLabel(layoutItem);
            textInputLayout.setHint(label);
        }
        EditText editText = (TextInputEditText) textInputLayout.findViewById(R.id.recipient_layout_text_input_edittext);
        // Caps every text row at 120 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});

        String layoutModelFullKey = buildFieldKey(paymentMethodIndex, layoutItem);
        int id = assignViewId(editText);
        fieldIdContainer.put(layoutModelFullKey, id);
        editText.setContentDescription(layoutItem.getKey());
        Timber.d("addTextInputLayout: fieldKey: " + layoutModelFullKey, new Object[0]);

        applyOptionalRules(layoutItem, layoutModelFullKey);

        if (editable) {
            if (layoutItem.getKey().equalsIgnoreCase("mobile_number")) {
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                // Starts a mobile field with "+" and the destination's calling code.
                // handleBackPressed treats a field holding only this prefix as empty.
                editText.setText("+" + EmqApplication.instance.getBasicData().getCallingCodeByCountryCode(presenter.recipientData.country));
            } else if (layoutItem.getKey().contains("number") || layoutItem.getKey().equals("id")) {
                // Gives keys containing "number", and the key "id", the email-address variation.
                // The phone or number keyboard sources below replace it.
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (layoutItem.getKey().contains("date_of_birth")) {
                tvLayout.findViewById(R.id.bank_drop_down).setVisibility(View.VISIBLE);

                // Makes date of birth untypeable, so a click must open the picker. In new modes
                // the picker is set here and starts 18 years before today. In edit modes it is set
                // only after the stored date is filled in, so setDatePicker can parse that date.
                editText.setFocusable(false);
                if (presenter.mode == 0 || presenter.mode == 4) {
                    setDatePicker(editText);
                }
            }
        } else {
            String display = AppUtils.getMethodDisplayName(layoutItem, presenter.recipientData.country);
            editText.setText(display);
            editText.setEnabled(false);
            editText.setFocusable(false);
        }

        // Restores legal names saved by clearErrors whenever they exist. This runs after the
        // defaults above and before server prefill and the cache.
        if (layoutItem.getKey().equals("legal_name_first") && !TextUtils.isEmpty(legalFirstName)) {
            editText.setText(legalFirstName);
        } else if (layoutItem.getKey().equals("legal_name_last") && !TextUtils.isEmpty(legalLastName)) {
            editText.setText(legalLastName);
        }

        if (!TextUtils.isEmpty(layoutItem.getHint())) {
            TextView hint = tvLayout.findViewById(R.id.recipient_layout_text_input_hint);
            hint.setVisibility(View.VISIBLE);

            String countryCode = presenter.recipientData.country;
            String resName;
            int resId;

            // Takes hint text from a string resource named from the key and the lower-cased
            // country, plus the partner for payment fields. For key account_number and country SG,
            // the recipient resource name is recipient_data_account_number_hint_sg. When no such
            // resource exists (id 0), the server hint is used.
            if (paymentMethodIndex == -1) {
                resName = "recipient_data_" +
                        layoutItem.getKey() +
                        "_hint_" +
                        countryCode.toLowerCase();
                resId = AppUtils.getStringResId(resName);
                Timber.d("resName: " + resName + " ,resId: " + resId);

                hint.setHint(resId == 0 ? layoutItem.getHint() : EmqApplication.instance.getString(resId));
            } else {
                resName = "recipient_method_data_" +
                        layoutItem.getKey() +
                        "_hint_" +
                        countryCode.toLowerCase() +
                        "_" +
                        layoutItem.getMethodPartner();
                resId = AppUtils.getStringResId(resName);
                Timber.d("resName: " + resName + " ,resId: " + resId);

                hint.setHint(resId == 0 ? layoutItem.getHint() : EmqApplication.instance.getString(resId));
            }
        }
        if (layoutItem.isSourceType("phone_keyboard")) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (layoutItem.isSourceType("number_keyboard")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        tvLayout.setTag(layoutItem);

        //fill recipient data
        if (presenter.mode != 0 && presenter.mode != 0 && presenter.mode != 4 && !layoutItem.isSourceType("fpo")) {
            // Fills recipient fields from the saved recipient by key. Only a "datepicker" source
            // gets the picker here, after the stored date is in the field.
            if (paymentMethodIndex == -1) {
                RecipientDataInV4 recipient = recipientData;
                String layoutModelKey = layoutItem.getKey();
                String value = presenter.readStringField(recipient, layoutModelKey);
                editText.setText(value);
                if (layoutItem.isSourceType("datepicker")) {
                    setDatePicker(editText);
                }
            } else {
                if (paymentMethodIndex < recipientData.accounts.size()) {
                    RecipientAccountInV4.AccountDataV4 account = recipientData.accounts.get(paymentMethodIndex).data;
                    try {
                        String value;
                        if (!TextUtils.isEmpty(layoutItem.getSource())) {
                            // Shows the bank's name for a fixed bank item; every other item reads
                            // the account field named by its key. Any exception, such as a missing
                            // bank or field, leaves the row as built.
                            if (layoutItem.getSource().equals("fix") && layoutItem.getKey().equals("bank")) {
                                value = account.bank.name;
                            } else {
                                value = presenter.readStringField(account, layoutItem.getKey());
                            }
                        } else {
                            value = presenter.readStringField(account, layoutItem.getKey());
                        }
                        if (!TextUtils.isEmpty(value)) {
                            editText.setText(value);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // In mode 7, shows recipient fields only when they are editable for the preselected payout
        // type. Editable PII is cleared so it must be entered again; a mobile number goes back to
        // the bare calling-code prefix.
        if (presenter.mode == 7) {
            if (paymentMethodIndex == -1) {
                //for recipient data fields.
                boolean isEditable = updateEditableVisibility(tvLayout, layoutItem);
                if (isEditable && layoutItem.isPii()) {
                    if (layoutItem.getKey().equalsIgnoreCase("mobile_number")) {
                        editText.setText("+" + EmqApplication.instance.getBasicData().getCallingCodeByCountryCode(presenter.recipientData.country));
                    } else {
                        editText.setText("");
                    }
                }
            } else {
                //for the payment method, only clear view of the reused card.
                if (layoutItem.isPii() && paymentMethodIndex == preSelectedIndex) {
                    editText.setText("");
                }
            }
        }

        restorePaymentMethodData(editText, null, layoutModelFullKey, layoutItem);

        return tvLayout;
    }

    /**
     * When nameNotMatch is true, asks whether to use the given name, which is formatted into the
     * message. Yes runs NameSplitClickListener and no only dismisses. Otherwise a one-button
     * notice asks the user to check the name again.
     */
    @Override
    public void setFieldEnabled(String name, boolean nameNotMatch) {

        if (nameNotMatch) {
            final TwoButtonDialog.TwoButtonDialogBuilder rateChangeDialog = new TwoButtonDialog.TwoButtonDialogBuilder(this);
            rateChangeDialog.rightTextView.setText(getString(R.string.button_text_yes));
            rateChangeDialog.leftTextView.setText(getString(R.string.button_text_no));
            rateChangeDialog.iconView.setImageResource(R.drawable.vector_ic_name_24dp);
            rateChangeDialog.titleView.setText(getString(R.string.dialog_name_not_match_title));
            rateChangeDialog.setDescription(String.format(getString(R.string.dialog_name_not_match_desc), name));
            rateChangeDialog.rightButton.setOnClickListener(new NameSplitClickListener(this, name, rateChangeDialog));
            rateChangeDialog.leftButton.setOnClickListener(new ConfirmDialogDismissListener(rateChangeDialog));
            rateChangeDialog.dialog.show();
        } else {
            final OneButtonDialog.OneButtonDialogBuilder rateChangeDialog = new OneButtonDialog.OneButtonDialogBuilder(this);
            rateChangeDialog.buttonTextView.setText(getString(R.string.dialog_popup_btn_got_it));
            rateChangeDialog.iconView.setImageResource(R.drawable.vector_ic_name_24dp);
            rateChangeDialog.titleView.setText(getString(R.string.dialog_name_not_match_title));
            rateChangeDialog.descView.setText(getString(R.string.dialog_name_not_match_check_again_desc));
            rateChangeDialog.buttonView.setOnClickListener(new RateDialogDismissListener(rateChangeDialog));
            rateChangeDialog.dialog.show();
        }
    }

    /**
     * Returns "" when the field passes, or else the message to show; any failure also shakes and
     * marks the field. Empty text always fails. A key whose layout source is "api" only needs to
     * be non-empty.
     */
    public final String validateFieldValue(String key, EditText editText) {
        Timber.d("key: " + key + " value: " + editText.getText().toString(), new Object[0]);
        if (TextUtils.isEmpty(editText.getText())) {
            shakeInvalidField(editText);
            return getString(R.string.recipient_data_not_completed);
        }
        boolean valueChangeable = false;
        String source = presenter.layoutModel.getDataItemSource(key);
        if (source != null && !source.isEmpty()) {
            if (source.equalsIgnoreCase("api")) {
                valueChangeable = true;
            }
        }
        if (!valueChangeable) {
            boolean valid = true;
            String text = editText.getText().toString();
            // Applies checks by key substring in this order, so a key containing "name" uses the
            // name pattern even if it also contains "address". The name pattern allows letters,
            // digits, hyphen, comma, period and whitespace.
            if (key.contains("name")) {
                valid = text.matches("[0-9a-zA-Z\\-,.\\s]+");
            } else if (key.contains("address")) {
                valid = text.matches("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+");
            } else if (key.equalsIgnoreCase("mobile_number")) {
                valid = !Pattern.compile("[~`!@#$%^&*(),.\\-_={}|:;\"'<>\\[\\]\\\\'?\\/]").matcher(text).find();
            } else if (key.equalsIgnoreCase("date_of_birth")) {
                valid = !Pattern.compile("[~`!@#$%^&*()+,._={}|:;\"'<>\\[\\]\\\\'?\\/]").matcher(text).find();
            } else if (key.contains("bank") || key.contains("branch") || key.contains("id_type")) {
                //don't validate dropdown item text.
                valid = true;
            } else {
                valid = !Pattern.compile("[~`!@#$%^&*()+,.\\-_={}|:;\"'<>\\[\\]\\\\'?\\/]").matcher(text).find();
            }
            if (!valid) {
                shakeInvalidField(editText);
                // Names the field by its hint in the error. Address errors add the text listing
                // allowed characters; other failures use the special-characters message.
                if (key.contains("address")) {
                    return getString(R.string.data_cant_contain, editText.getHint(), getString(R.string.data_cant_contain_address));
                } else {
                    return getString(R.string.personal_info_found_special_characters, editText.getHint());
                }
            }
        }
        return "";
    }

    /**
     * Marks a field optional when its optional value is the string "true" or its optional-with
     * list is non-empty. That list is also stored for submitRecipientData.
     */
    public final void applyOptionalRules(RecipientDataItem layoutItem, String fieldKey) {
        if (!TextUtils.isEmpty(layoutItem.getOptional()) && layoutItem.getOptional().equals("true")) {
            optionalFlags.put(fieldKey, true);
        }
        if (layoutItem.getOptionalWith() != null && layoutItem.getOptionalWith().size() > 0) {
            Timber.d("checkOptionalWithField: " + fieldKey, new Object[0]);
            optionalFlags.put(fieldKey, true);
            optionalWithMap.put(fieldKey, layoutItem.getOptionalWith());
        }
    }

    /**
     * Shows the field only when the item's resend-editable payout types include payoutType; a null
     * or empty list hides it. Returns whether the field is shown.
     */
    public final boolean updateEditableVisibility(View field, RecipientDataItem item) {
        List<String> editablePayoutTypes = item.getResendEditablePayoutType();
        if (editablePayoutTypes == null || editablePayoutTypes.isEmpty()) {
            field.setVisibility(View.GONE);
            return false;
        } else if (editablePayoutTypes.contains(payoutType)) {
            field.setVisibility(View.VISIBLE);
            return true;
        } else {
            field.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Posts FinishActivityTask after the base class progressDelay, so a result set just before
     * stays and the screen closes after the delay.
     */
    public final void finishDelayed() {
        handler.postDelayed(new FinishActivityTask(this), progressDelay);
    }

    /**
     * Reads every registered field's text into a map keyed by field key, storing empty text as "".
     * Name fields go in first, so a key present in both maps keeps the data field's value. Each
     * key must map to a view that is in the layout.
     */
    public final HashMap<String, String> collectFieldValues() {
        HashMap<String, String> fieldMap = new HashMap<>();
        //recipient Name
        for (String fieldKey :
                nameFieldIds.keySet()) {
            String value = "";
            value = ((EditText) findViewById(nameFieldIds.get(fieldKey))).getText().toString();
            fieldMap.put(fieldKey, !TextUtils.isEmpty(value) ? value : "");
        }
        //recipient Data
        for (String fieldKey :
                dataFieldIds.keySet()) {
            String value = ((EditText) findViewById(dataFieldIds.get(fieldKey))).getText().toString();
            fieldMap.put(fieldKey, !TextUtils.isEmpty(value) ? value : "");
        }
        return fieldMap;
    }

    /**
     * Uses the bare key for recipient fields. Payment fields join index, key, method type and
     * partner with "_", so index 1, key iban, type bank and partner p give "1_iban_bank_p". Prefix
     * matching on "1_" relies on the index coming first.
     */
    public final String buildFieldKey(final int paymentMethodIndex, RecipientDataItem layoutItem) {
        String layoutModelKey;
        if (paymentMethodIndex > -1) {
            layoutModelKey = paymentMethodIndex + "_" + layoutItem.getKey() + "_" + layoutItem.getMethodType() + "_" + layoutItem.getMethodPartner();
        } else {
            layoutModelKey = layoutItem.getKey();
        }
        return layoutModelKey;
    }

    /**
     * Helpers and listeners.
     */
    public final int getPaymentMethodIndex(EditText editText) {
        // the enclosing payment method layout is tagged with its index
        return (int) ((ViewGroup) editText
                .getParent().getParent().getParent().getParent().getParent().getParent().getParent()).getTag();
    }

    /**
     * Tells the user that no recipient with the given name was found, with the name formatted into
     * the message and one dismiss button.
     */
    @Override
    public void showTitle(String name) {
        final OneButtonDialog.OneButtonDialogBuilder rateChangeDialog = new OneButtonDialog.OneButtonDialogBuilder(this);
        rateChangeDialog.iconView.setImageResource(R.drawable.vector_ic_recipient_kyc_60px);
        rateChangeDialog.setTitle(R.string.dialog_recipient_name_not_found_title);
        String content = String.format(getString(R.string.dialog_recipient_name_not_found_desc), name);
        rateChangeDialog.descView.setText(content);
        rateChangeDialog.setButtonText(R.string.button_text_ok);
        rateChangeDialog.buttonView.setOnClickListener(new DialogDismissClickListener(rateChangeDialog));
        rateChangeDialog.dialog.show();
    }

    /**
     * Decides whether leaving would lose input. Modes 0 and 4 count any non-empty recipient or
     * payment field, except a phone field holding only its calling-code prefix. Modes 1, 5 and 6
     * look only at the newest card. If nothing was found, current values are compared with
     * initialData. Any change shows a leave/cancel dialog; otherwise the screen finishes at once.
     */
    public final void handleBackPressed() {
        boolean dataModify = false;
        if (presenter.mode == 0 || presenter.mode == 4) {
            //check if user has input some recipient data field.
            Timber.d("checkInputDataAllEmpty", new Object[0]);
            boolean dataEmpty = true;
            for (String fieldKey :
                    nameFieldIds.keySet()) {
                EditText editText = findViewById(nameFieldIds.get(fieldKey));
                if (!TextUtils.isEmpty(editText.getText())) {
                    Timber.d("key: " + fieldKey + " value: " + editText.getText().toString(), new Object[0]);
                    // Relies on the phone input type set by addTextInputLayout to recognize the
                    // mobile field.
                    if (editText.getInputType() == InputType.TYPE_CLASS_PHONE) {
                        //handle case; only calling code. userHasNotInput
                        if (!editText.getText().toString().equals("+" + EmqApplication.instance.getBasicData().getCallingCodeByCountryCode(presenter.recipientData.country))) {
                            dataEmpty = false;
                            break;
                        }
                    } else {
                        dataEmpty = false;
                        break;
                    }
                }
            }
            if (dataEmpty) {
                for (String fieldKey :
                        dataFieldIds.keySet()) {
                    EditText editText = findViewById(dataFieldIds.get(fieldKey));
                    if (!TextUtils.isEmpty(editText.getText())) {
                        dataEmpty = false;
                        break;
                    }
                }
            }
            if (!dataEmpty) {
                dataModify = true;
            }
        } else if (presenter.mode == 1 || presenter.mode == 5 || presenter.mode == 6) {
            //check the newest payment method field, if empty, don't show confirm dialog.
            boolean dataEmpty = true;
            // Treats the last child as the newest card and finds its fields by the "index_"
            // prefix. With 3 cards, that means keys starting with "2_".
            int paymentMethodIndex = paymentMethodContainer.getChildCount() - 1;
            //check from last cached data.
            Set<String> dataKeys = dataFieldIds.keySet();
            List<String> dataKeyList = new ArrayList<>();
            for (String fieldKey :
                    dataKeys) {
                if (fieldKey.startsWith(paymentMethodIndex + "_")) {
                    dataKeyList.add(fieldKey);
                }
            }
            for (String keyStartsWithIndex :
                    dataKeyList) {
                Timber.d("key: " + keyStartsWithIndex, new Object[0]);
                EditText editText = findViewById(dataFieldIds.get(keyStartsWithIndex));
                if (!TextUtils.isEmpty(editText.getText())) {
                    Timber.d("key: " + keyStartsWithIndex + " value: " + editText.getText().toString());
                    dataEmpty = false;
                    break;
                }
            }

            if (!dataEmpty) {
                dataModify = true;
            }
        }
        if (!dataModify) {
            //check the exist data modification.
            HashMap<String, String> fieldMap = collectFieldValues();
            int sizeBefore = initialData.size();
            int sizeAfter = fieldMap.size();
            Timber.d("compareDataModify: size before:" + sizeBefore + " afterKeySize:" + sizeAfter, new Object[0]);

            // Counts a different key count as a change, such as a card added after onCreate. With
            // equal counts, each key's value is compared; a key missing from the current map gives
            // null, which also counts as a change.
            dataModify = true;
            if (sizeBefore == sizeAfter) {
                dataModify = false;
                ArrayList<String> fieldKeys = new ArrayList<>(initialData.keySet());
                for (int i = 0; i < fieldKeys.size(); i++) {
                    String valueBefore = initialData.get(fieldKeys.get(i));
                    String valueAfter = "";
                    try {
                        valueAfter = fieldMap.get(fieldKeys.get(i));
                    } catch (Exception ignored) {
                    }
                    dataModify = !valueBefore.equals(valueAfter);
                    if (dataModify) break;
                }
            }
        }
        // The left "leave" button runs DialogFinishClickListener and the right button only
        // dismisses, keeping the user on the screen.
        if (dataModify) {
            TwoButtonDialog.TwoButtonDialogBuilder builder = new TwoButtonDialog.TwoButtonDialogBuilder(this);
            builder.iconView.setImageResource(R.drawable.vector_ic_save_remind_60dp);
            builder.setTitle(R.string.dialog_popup_title);
            builder.setCloseVisible(false);
            builder.setDescription(R.string.dailog_content_discard_edit_content);
            builder.setLeftText(R.string.button_action_leave);
            builder.leftButton.setOnClickListener(new DialogFinishClickListener(this, builder));
            builder.setRightText(R.string.button_text_cancel);
            builder.rightButton.setOnClickListener(new DismissBankDialogClickListener(builder));
            builder.dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Shows the message as a banner unless the screen is finishing, then marks only the first
     * matching error field and returns. For a card index, a key matches when it starts with
     * "index_errorField". For -1, the name map is searched by exact key.
     */
    public final void handleUpdateFailed(int paymentMethodIndex, Set<String> fieldKeys, String message) {

        if (!isFinishing())
            HeadsUpNotificationView.make(this, message).show();
        if (fieldKeys != null)
            for (String errorField :
                    fieldKeys) {
                Timber.d("onRecipientUpdateFailed: " + errorField, new Object[0]);
                if (paymentMethodIndex >= 0) {
                    for (String savedKey :
                            dataFieldIds.keySet()) {
                        if (savedKey.startsWith(paymentMethodIndex + "_" + errorField)) {
                            View editText = findViewById(dataFieldIds.get(savedKey));
                            shakeInvalidField(editText);
                            return;
                        }
                    }
                } else {
                    if (nameFieldIds.containsKey(errorField)) {
                        View editText = findViewById(nameFieldIds.get(errorField));
                        shakeInvalidField(editText);
                        return;
                    }
                }
            }
    }

    /**
     * Opens the web view screen with webview_type 1; the form layout is not rebuilt here.
     */
    @Override
    public void refreshLayout() {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("webview_type", 1);
        startActivity(intent);
    }

    /**
     * Recomputes each "composed" field on the card from its parts. Key parts take the tag (stored
     * code) of the referenced field, fixed parts take their fixed value, and all are joined in
     * order. If any part is empty the field is cleared: parts tagged "014" and fixed "7" show
     * "0147", but with no tag yet the field shows "".
     */
    public final void handleRelatedSource(int paymentMethodIndex) {
        Timber.d("handleRelatedSource: paymentMethodIndex: " + paymentMethodIndex, new Object[0]);
        // Uses the index as the child position, since cards are added to paymentMethodContainer in
        // index order.
        ViewGroup listInput = (ViewGroup) paymentMethodContainer.getChildAt(paymentMethodIndex);
        ViewGroup paymentMethodData = listInput.findViewById(R.id.recipient_layout_payment_method_container_data);

        for (int j = 0; j < paymentMethodData.getChildCount(); j++) {
            ViewGroup viewGroup = (ViewGroup) paymentMethodData.getChildAt(j);
            RecipientDataItem composedItem = (RecipientDataItem) viewGroup.getTag();
            if (composedItem.isSourceType("composed")) {
                String[] composedValues = new String[composedItem.getComposed_by().size()];

                for (int k = 0; k < composedItem.getComposed_by().size(); k++) {
                    composedValues[k] = "";
                    if (composedItem.getComposed_by().get(k).isComposedKeyType()) {
                        String composedKey = composedItem.getComposed_by().get(k).getComposedKey();
                        String composedFieldKey = null;
                        if (paymentMethodIndex > -1) {
                            composedFieldKey = paymentMethodIndex + "_" + composedKey + "_" + composedItem.getMethodType() + "_" + composedItem.getMethodPartner();
                        } else {
                            composedFieldKey = composedItem.getKey();
                        }
                        EditText editText = findViewById(dataFieldIds.get(composedFieldKey));
                        composedValues[k] = (String) editText.getTag();
                    } else {
                        composedValues[k] = composedItem.getComposed_by().get(k).getComposedFixValue();
                    }
                }
                boolean composeFailed = false;
                String composedText = "";
                for (int l = 0; l < composedValues.length; l++) {
                    if (TextUtils.isEmpty(composedValues[l])) {
                        composeFailed = true;
                    }
                    composedText = composedText + composedValues[l];
                }
                String layoutModelFullKey = buildFieldKey(paymentMethodIndex, composedItem);
                EditText editText = findViewById(dataFieldIds.get(layoutModelFullKey));
                editText.setText(composeFailed ? "" : composedText);
            }
        }


    }

    /**
     * Sets a click listener that opens a date picker at the field's date, or 18 years before today
     * when the field is empty. The text must be year-month-day split by "-": "1990-05-20" gives
     * year 1990, month 4 (Calendar months start at 0) and day 20.
     */
    public final void setDatePicker(EditText editText) {
        //show recipient age is adult by default.
        int year, month, day;
        if (editText.length() > 0) {
            String dob = editText.getText().toString();
            String[] dateString = dob.split("-");
            year = Integer.parseInt(dateString[0]);
            month = Integer.parseInt(dateString[1]) - 1;
            day = Integer.parseInt(dateString[2]);
        } else {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR) - 18;
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

        }
        editText.setOnClickListener(new DatePickerClickListener(this, editText, year, month, day));
    }

    /**
     * Animates an int from fromValue down to 0 over 700 ms; AnimatedHeightListener applies each
     * value.
     */
    public final void startCollapseAnimation(int fromValue) {
        ValueAnimator animator = ValueAnimator.ofInt(fromValue, 0);
        animator.addUpdateListener(new AnimatedHeightListener(this));
        animator.setDuration(700L);
        animator.start();
    }

    /**
     * Sets the public field named key on target by reflection, storing an empty string as null. A
     * key with no public field, or a value of the wrong type, throws inside the try and is only
     * logged, so such values are silently dropped.
     */
    public final void putValueToObject(Object target, String key, Object value) {
        Timber.d("putValueToObject: key: " + key + " value: " + String.valueOf(value), new Object[0]);
        try {
            // fields are looked up by the layout model key
            if (!TextUtils.isEmpty(String.valueOf(value))) {
                target.getClass().getField(key).set(target, value);
            } else {
                target.getClass().getField(key).set(target, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("putValueToObject Error");
        }
    }

    /**
     * Deletes every key that starts with "index_". The underscore keeps index 1 from also removing
     * keys of index 11. Keys are copied first, so the map is not changed while being iterated.
     */
    public final void removePaymentMethodKeys(int paymentMethodIndex, HashMap viewCache) {
        ArrayList<String> keys = new ArrayList<>(viewCache.keySet());
        ArrayList<String> removeKeys = new ArrayList<>();
        for (String fieldKey : keys) {
            if (fieldKey.startsWith(paymentMethodIndex + "_")) {
                removeKeys.add(fieldKey);
            }
        }
        for (String fieldKey : removeKeys) {
            viewCache.remove(fieldKey);
        }
    }

    /**
     * Copies a cached view's text into a freshly built row when viewsById has the same key,
     * skipping fpo items. For bank, branch and id_type choosers that are not fixed, the code tag
     * is copied too, and branch rows also get the bank code. This keeps submission and dependent
     * choosers working. The label is refreshed and shown only for non-empty values.
     */
    public final void restorePaymentMethodData(EditText editText, TextView textLabel, String fieldKey, RecipientDataItem layoutItem) {
        Timber.d("cachePaymentMethodData: restorePaymentMethodData", new Object[0]);
        if (!viewsById.containsKey(fieldKey)) {
            return;
        }
        if (!TextUtils.isEmpty(layoutItem.getSource()) && layoutItem.getSource().equals("fpo")) {
            return;
        }
        View cachedView = viewsById.get(fieldKey);
        String viewValue = ((EditText) cachedView).getText().toString();
        if ((layoutItem.getKey().contains("bank") || layoutItem.getKey().contains("branch") || layoutItem.getKey().contains("id_type"))
                && !layoutItem.getSource().equals("fix")) {
            editText.setTag(cachedView.getTag());
            if (layoutItem.getKey().contains("branch")) {
                editText.setTag(R.id.view_tag_bank, cachedView.getTag(R.id.view_tag_bank));
            }
        }
        Timber.d("cachePaymentMethodData: restorePaymentMethodData: fieldKey: " + fieldKey + " viewValue: " + viewValue);
        editText.setText(viewValue);
        if (textLabel != null) {
            AppUtils.setRecipientDataText(textLabel, layoutItem, 0, presenter.recipientData.country);
            textLabel.setVisibility(TextUtils.isEmpty(viewValue) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Activity methods.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up in an order that matters: views are bound before any presenter call, because
        // presenter callbacks write into them, and the presenter is attached before the mode
        // switch starts loading layouts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_recipient_2);

        searchQuery = "add_edit_recipient";
        uiHelper.trackScreen("add_edit_recipient");

        ButterKnife.bind(this, getWindow().getDecorView());

        // Makes the save button the base class loading controller.
        loadingController = mLoadingProgressSaveBtn;

        recipientData = getIntent().getParcelableExtra("recipient_data");
        // Reads the chosen account index and the mode from the intent; both default to 0.
        int selectedPaymentMethodIndex = getIntent().getIntExtra("recipient_payment_method_index", 0);
        int mode = getIntent().getIntExtra("recipient_action_mode", 0);
        // Mode 7 needs recipient data with an account at the chosen index.
        if (mode == 7) {
            this.preSelectedIndex = selectedPaymentMethodIndex;
            this.payoutType = recipientData.accounts.get(selectedPaymentMethodIndex).type;
            this.selectedAccountId = recipientData.accounts.get(selectedPaymentMethodIndex).id;
        }

        presenter = new RecipientAddEditPresenter(mode, recipientData);
        presenter.baseQuoteInfo = getIntent().getParcelableExtra("send_money");
        presenter.attachView(this);

        // Looks up the recipient's country from basic data outside modes 0 and 4; those two modes
        // never read this object.
        Country country = new Country();
        if (presenter.mode != 0 && presenter.mode != 4)
            country = EmqApplication.instance.getBasicData().getCountryByCode(presenter.recipientData.country);
        String msg;
        Country processedCountry;
        switch (presenter.mode) {
            // In mode 4, takes the country from the send-money state's destination, shows it fixed
            // and fetches corridor rates for it.
            case 4:
                msg = EmqApplication.instance.getString(R.string.recipient_add_title);

                processedCountry = EmqApplication.instance.getBasicData().getCountryByCode(presenter.baseQuoteInfo.destType);
                presenter.updateCountry(processedCountry);
                presenter.getView().showFieldError(processedCountry.name, AppUtils.getDrawableResId(processedCountry.short_code));
                presenter.fetchCorridorRate(processedCountry.code);
                break;
            // In mode 0, fixes the country and loads its layout when the customer's KYC
            // nationality has a layout model. Otherwise a horizontal picker lists payout countries
            // that have a layout model, sorted by CountryNameComparator. A country matching
            // several layout models appears once per match.
            case 0:
                msg = EmqApplication.instance.getString(R.string.recipient_add_title);
                //check customer nationality.
                Customer customer = EmqApplication.instance.getCustomer();
                if (customer != null && customer.kyc != null && customer.kyc.getNationality() != null && !customer.kyc.getNationality().isEmpty()) {
                    processedCountry = EmqApplication.instance.getBasicData()
                                                              .getCountryByCode(EmqApplication.instance.getCustomer().kyc.getNationality());
                } else {
                    processedCountry = null;
                }

                if (processedCountry != null && presenter.findLayoutModel(processedCountry.code) != null) {
                    presenter.updateCountry(processedCountry);
                    int flag = AppUtils.getDrawableResId(processedCountry.short_code);
                    presenter.getView().showFieldError(processedCountry.name, flag);
                    presenter.loadCountryLayout(processedCountry);
                } else {
                    List<Country> allCountries = EmqApplication.instance.getBasicData().getPayoutCountries();
                    int dataModelCount = presenter.layoutModels.size();
                    String[] dataCodes = new String[dataModelCount];
                    for (int i = 0; i < presenter.layoutModels.size(); i++) {
                        dataCodes[i] = presenter.layoutModels.get(i).getCountry();
                    }
                    ArrayList<Country> countryItems = new ArrayList<>();

                    for (Country countryBasic : allCountries) {
                        for (int i = 0; i < dataModelCount; i++) {
                            String dataCountryCode = dataCodes[i];
                            if (countryBasic.code.equalsIgnoreCase(dataCountryCode)) {
                                countryItems.add(countryBasic);
                            }
                        }
                    }

                    Collections.sort(countryItems, CountryNameComparator.INSTANCE);
                    ArrayList<PayoutCountryItem> payoutCountryItemArrayList = new ArrayList<>();

                    for (Country countryItem :
                            countryItems) {
                        payoutCountryItemArrayList.add(new PayoutCountryItem(countryItem, ""));
                    }

                    CountryListRecycleViewAdapter adapter = new CountryListRecycleViewAdapter(EmqApplication.instance.getBaseContext(), payoutCountryItemArrayList, true);
                    adapter.listener = new CountryPickerListener(presenter, adapter);
                    presenter.getView().setCountryAdapter(adapter);
                }
                break;
            case 2:
                msg = EmqApplication.instance.getString(R.string.recipient_edit_title);
                // Also requests the state list for Indonesia. showWarning("") loads the saved
                // avatar thumbnail in mode 2.
                if (country.code.equalsIgnoreCase(Country.CODE_IDN)) {
                    ApiManager.getInstance().getStateList(Country.CODE_IDN, new StateListListener(presenter));
                }

                int flag = AppUtils.getDrawableResId(country.short_code);
                presenter.getView().showFieldError(country.name, flag);
                presenter.getView().showWarning("");

                presenter.loadCountryLayout(country);
                break;
            // In mode 7, loads the layout without showing a fixed country; the country and avatar
            // sections are hidden further down.
            case 7:
                msg = EmqApplication.instance.getString(R.string.recipient_edit_title);
                if (country.code.equalsIgnoreCase(Country.CODE_IDN)) {
                    ApiManager.getInstance().getStateList(Country.CODE_IDN, new StateListListener(presenter));
                }

                presenter.loadCountryLayout(country);
                break;
            case 3:
                msg = EmqApplication.instance.getString(R.string.recipient_edit_payment_info_title);
                presenter.loadCountryLayout(country);
                break;
            case 1:
            case 5:
            case 6:
                msg = EmqApplication.instance.getString(R.string.recipient_add_payment_info_title);
                presenter.loadCountryLayout(country);
                break;
            default:
                msg = EmqApplication.instance.getString(R.string.recipient_edit_title);
                break;
        }

        presenter.getView().showMessage(msg);
        // Handles supported_corridor and extra_error_response as alternatives. The error is posted
        // to the main looper, so it runs after onCreate returns and the views exist.
        if (getIntent().hasExtra("supported_corridor")) {
            supportedCorridors = getIntent().getParcelableArrayListExtra("supported_corridor");
            if (supportedCorridors != null && supportedCorridors.size() > 0) {
                destCurrency = supportedCorridors.get(0).getDest().getCurrency();
            }
        } else if (getIntent().hasExtra("extra_error_response")) {
            ErrorResponse errorResponse = getIntent().getParcelableExtra("extra_error_response");
            new Handler().post(new ErrorRunnable(this, errorResponse));
        }

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbarNaviImg.setOnClickListener(new SubmitClickListener(this));

        addPaymentMethodBtn.setOnClickListener(new ScrollToBottomClickListener(this));

        // Keeps save disabled in new modes until showDataItems builds the fields, and hides it in
        // modes 1 and 5.
        if (presenter.mode == 0 || presenter.mode == 4) {
            mLoadingProgressSaveBtn.setEnabled(false);
        } else if (presenter.mode == 1 ||
                presenter.mode == 5) {

            mLoadingProgressSaveBtn.setVisibility(View.GONE);
        }
        mLoadingProgressSaveBtn.setOnClickListener(new RateChangeClickListener(this));

        // Applies mode 3, which hides everything except the chosen card, and modes 1, 5 and 6,
        // which hide all recipient sections and cards. These loops only reach cards that exist at
        // this point.
        if (presenter.mode == 3) {
            countryContainer.setVisibility(View.GONE);
            recipientInfoContainer.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
            addPaymentMethodBtn.setVisibility(View.GONE);
            for (int i = 0; i < paymentMethodContainer.getChildCount(); i++) {
                if (i != selectedPaymentMethodIndex) {
                    paymentMethodContainer.getChildAt(i).setVisibility(View.GONE);
                }
            }
            Timber.d("paymentMethodIndex" + selectedPaymentMethodIndex, new Object[0]);
        } else if (presenter.mode == 1 ||
                presenter.mode == 5 ||
                presenter.mode == 6) {

            countryContainer.setVisibility(View.GONE);
            recipientInfoContainer.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
            addPaymentMethodBtn.setVisibility(View.GONE);
            for (int i = 0; i < paymentMethodContainer.getChildCount(); i++) {
                paymentMethodContainer.getChildAt(i).setVisibility(View.GONE);
            }
        } else if (presenter.mode == 4) {
            addPaymentMethodBtn.setVisibility(View.GONE);
        } else if (presenter.mode == 7) {
            countryContainer.setVisibility(View.GONE);

            avatarContainer.setVisibility(View.GONE);
            addPaymentMethodBtn.setVisibility(View.GONE);
        }
        avatarImg.setOnClickListener(new AvatarClickListener(this));
        // Takes the baseline for handleBackPressed after the layout loading above; fields built
        // later are missing from it and show up as a change through the size check.
        initialData = collectFieldValues();

        tryAgainBtn.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter, so callbacks arriving after destruction do not reach this
        // screen's views.
        presenter.attachView(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Writes the nationality name for request 10001 with RESULT_OK. A cancelled result goes to
        // the base class. Everything else needs data: request 8017 stores and shows the picked
        // avatar URI, and request 8011 is routed by result code below.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            String nationality = data.getStringExtra("EXTRA_DATA_NATIONALITY_NAME");
            nationalityEdit.setText(nationality);
        } else if (resultCode == RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (data != null) {
                if (requestCode != 8011) {
                    if (requestCode == 8017) {
                        String imageUri = data.getStringExtra("image_uri");
                        if (!TextUtils.isEmpty(imageUri)) {
                            presenter.avatarPath = imageUri;
                            presenter.getView().showWarning(imageUri);
                        }
                    }
                } else if (resultCode == 2 || resultCode == 8) {
                    String display = data.getStringExtra("extras_pick_name");
                    String value = data.getStringExtra("extras_pick_value");
                    BankChooserCallbackHolder callback = (BankChooserCallbackHolder) presenter.stateListener;
                    AddEditRecipientActivity2 activity = callback.activity;
                    TextView label = callback.label;
                    RecipientDataItem item = callback.item;
                    int index = callback.index;
                    EditText editText = callback.input;
                    label.setVisibility(View.VISIBLE);
                    AppUtils.setRecipientDataText(label, item, index, activity.presenter.recipientData.country);
                    editText.setText(display);
                    editText.setTag(value);
                    activity.setErrorBackground(editText, false);
                    if (activity.itemListeners.get(index) != null) {
                        activity.itemListeners.get(index).onItemPicked(display, value);
                    }
                } else if (resultCode == 16 || resultCode == 9) {
                    // Passes results 16 and 9 to the listener set by openCityChooser or
                    // openBranchChooser.
                    String display = data.getStringExtra("extras_pick_name");
                    String value = data.getStringExtra("extras_pick_value");
                    presenter.fieldListener.onFieldChanged(display, value);
                } else if (resultCode == 18) {
                    String display = data.getStringExtra("extras_pick_name");
                    String value = data.getStringExtra("extras_pick_value");
                    FieldBindingHolder callback = (FieldBindingHolder) presenter.actionListener;
                    AddEditRecipientActivity2 activity = callback.activity;
                    TextView label = callback.label;
                    RecipientDataItem item = callback.item;
                    int index = callback.position;
                    EditText editText = callback.input;
                    label.setVisibility(View.VISIBLE);
                    AppUtils.setRecipientDataText(label, item, index, activity.presenter.recipientData.country);
                    editText.setText(display);
                    editText.setTag(value);
                    activity.setErrorBackground(editText, false);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes to the pending permission request first, and then the permissions are
        // checked again.
        // The helper is made with the first request, so a result after a re-creation finds none.
        if (permissionHelper == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        final PermissionResultHandler permissionRequest = permissionHelper.permissionRequest;
        if (permissionRequest != null) {
            permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        permissionHelper.checkPermissions();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the message and replaces the content with the error screen and its try-again button.
     */
    @Override
    public void showDialogMessage(String message) {
        if (!isFinishing())
            HeadsUpNotificationView.make(this, message).show();
        errorBgLayout.setVisibility(View.VISIBLE);
        errorFieldLayout.setVisibility(View.VISIBLE);
        rootScrollContainer.setVisibility(View.GONE);
        mLoadingProgressView.onCancel();
    }

    /**
     * Shows this screen's error layout for code 11236; any other code goes to the base network
     * error view.
     */
    @Override
    public void hideLoading() {
        if (presenter.requestState.code == 11236) {
            errorBgLayout.setVisibility(View.VISIBLE);
            errorFieldLayout.setVisibility(View.VISIBLE);
            rootScrollContainer.setVisibility(View.GONE);
            mLoadingProgressView.onCancel();
        } else {
            showNetworkError();
        }

    }

    @Override
    public void showErrorMessage(String message) {
        if (!isFinishing())
            HeadsUpNotificationView.make(this, message).show();
    }

    /**
     * Appends one payment card at index equal to the current child count, so each call adds
     * exactly one card. If an account already exists at that index, a read-only card is built from
     * it and from the method matching its type and partner. Otherwise a new card with a method
     * picker is built.
     */
    @Override
    public void showPaymentMethods(List<Method> allMethods, String countryCode) {
        List<Method> filteredMethods = allMethods;
        int paymentMethodIndex = paymentMethodContainer.getChildCount();
        if (paymentMethodIndex == 0) {
            paymentMethodContainer.setVisibility(View.VISIBLE);
        }

        paymentMethodIndex = paymentMethodContainer.getChildCount();

        // Uses the accounts from buildRecipientData to decide whether this index is an existing
        // account.
        if (presenter.buildRecipientData().accounts.size() > 0 && paymentMethodIndex < presenter.buildRecipientData().accounts.size()) {
            RecipientAccountOutV4 account = presenter.buildRecipientData().accounts.get(paymentMethodIndex);
            ViewGroup listInput = (ViewGroup) LayoutInflater.from(this)
                    .inflate(R.layout.recipient_layout_payment_method, null, false);
            // Tags the card with its index as an Integer, which getPaymentMethodIndex reads back.
            listInput.setTag(Integer.valueOf(paymentMethodIndex));
            ImageView iconImg = (ImageView) listInput.findViewById(R.id.recipient_layout_payment_method_img_icon);
            int icon = AppUtils.getPaymentTypeIcon(account.type);
            if (icon != -1) {
                iconImg.setImageResource(icon);
            }
            iconImg.setVisibility(View.VISIBLE);

            TextView nameTv = (TextView) listInput.findViewById(R.id.recipient_layout_payment_method_tv_name);
            nameTv.setText((CharSequence) AppUtils.resolvePaymentMethodName(account.type, account.partner, presenter.recipientData.country).first);
            nameTv.setTextColor(ContextCompat.getColor(this, R.color.textColorTitle));

            View middleSpace = listInput.findViewById(R.id.recipient_layout_payment_method_space);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1,
                    getResources().getDimensionPixelSize(R.dimen.recipient_margin_content_general));
            middleSpace.setLayoutParams(layoutParams);

            listInput.findViewById(R.id.recipient_layout_payment_method_container).setVisibility(View.GONE);
            listInput.findViewById(R.id.recipient_layout_payment_method_tv_data_title).setVisibility(View.GONE);

            for (Method methodItem :
                    allMethods) {
                // Lets only a method with the same type and partner add fields, registered in
                // dataFieldIds with this card's index. The method is stored as the picker's tag
                // for submitRecipientData.
                if (methodItem.getType().equals(account.type) && methodItem.getPartner().equals(account.partner)) {
                    LinearLayout paymentMethodDataLayout = (LinearLayout) listInput.findViewById(R.id.recipient_layout_payment_method_layout_data);
                    paymentMethodDataLayout.setVisibility(View.VISIBLE);

                    //payment method data.
                    LinearLayout paymentMethodData = (LinearLayout) listInput.findViewById(R.id.recipient_layout_payment_method_container_data);
                    paymentMethodData.removeAllViews();
                    for (RecipientDataItem listItem :
                            methodItem.getData()) {
                        View input = addListInputLayout(listItem, dataFieldIds, paymentMethodIndex);
                        paymentMethodData.addView(input);
                    }
                    listInput.findViewById(R.id.recipient_layout_payment_method_picker).setTag(methodItem);

                }
            }

            View removeBtn = listInput.findViewById(R.id.recipient_layout_payment_method_btn_remove);
            // Allows removing an existing account only in mode 2.
            if (presenter.mode == 2) {
                removeBtn.setOnClickListener(new RemovePaymentMethodClickListener(this, paymentMethodIndex, listInput));
            } else {
                removeBtn.setVisibility(View.GONE);
            }
            // In mode 7, hides cards whose method exists and is not manually created. For manually
            // created or unknown methods, only the preselected account's card stays visible.
            if (presenter.mode == 7) {
                int paymentMethodId = selectedAccountId;
                RecipientAccountOutV4 accountOutV4 = presenter.buildRecipientData().accounts.get(paymentMethodIndex);
                boolean isExist = false;
                for (Method method : allMethods) {
                    if (method.getType().equals(accountOutV4.type) && method.getPartner().equals(accountOutV4.partner)) {
                        if (!method.getManuallyCreate()) {
                            isExist = true;
                            break;
                        }
                    }
                }
                if (isExist) {
                    listInput.setVisibility(View.GONE);
                } else {
                    boolean noEdit = presenter.buildRecipientData().accounts.get(paymentMethodIndex).id.intValue() == paymentMethodId;
                    if (noEdit) {
                        listInput.setVisibility(View.VISIBLE);
                    } else
                        listInput.setVisibility(View.GONE);
                }
            }


            paymentMethodContainer.addView(listInput);
        } else {
            Timber.d("addPaymentMethodLayout:", new Object[0]);
            ViewGroup listInput = (ViewGroup) LayoutInflater.from(this)
                    .inflate(R.layout.recipient_layout_payment_method, null, false);
            listInput.setTag(Integer.valueOf(paymentMethodIndex));

            PaymentMethodPickerView pickerView = listInput.findViewById(R.id.recipient_layout_payment_method_picker);
            pickerView.setCountryCode(presenter.recipientData.country);
            // Keeps each method at most once, when its type and partner match any corridor
            // destination, ignoring case.
            if (supportedCorridors != null && !supportedCorridors.isEmpty()) {
                filteredMethods = new ArrayList<>();
                for (Method method : allMethods) {
                    for (CorridorRate rate : supportedCorridors) {
                        if (method.getType().equalsIgnoreCase(rate.getDest().getType()) &&
                                method.getPartner().equalsIgnoreCase(rate.getDest().getPartner())) {
                            filteredMethods.add(method);
                            break;
                        }
                    }
                }
            }
            PaymentMethodGridViewAdapter methodAdapter = new PaymentMethodGridViewAdapter(pickerView.context, filteredMethods, pickerView.countryCode);
            methodAdapter.listener = new PaymentMethodGridListener(pickerView);
            pickerView.methodListSize = filteredMethods.size();

            GridLayoutManager gridLayoutManager;
            // Uses a two-column grid for exactly two methods and three columns for any other
            // count.
            if (pickerView.methodListSize == 2) {
                gridLayoutManager = new GridLayoutManager(pickerView.context, 2);
            } else {
                gridLayoutManager = new GridLayoutManager(pickerView.context, 3);
            }

            pickerView.methodGridView.setLayoutManager(gridLayoutManager);
            pickerView.methodGridView.setAdapter(methodAdapter);

            pickerView.setExtendVisible(false);

            pickerView.setOnMethodSelectedListener(new PaymentMethodSelectListener(this, listInput, pickerView));

            if (pickerView.getMethodListSize() == 1) {
                // Only the method at position 0 of filteredMethods is selected here.
                pickerView.setSelectedMethod(filteredMethods.get(0));
                ((PaymentMethodSelectListener) pickerView.listener).onMethodSelected(filteredMethods.get(0));
                pickerView.setExtendVisible(false);
            }

            // Lets new cards be removed except in modes 1, 4, 5 and 6.
            View removeBtn = listInput.findViewById(R.id.recipient_layout_payment_method_btn_remove);
            removeBtn.setOnClickListener(new RemovePaymentViewClickListener(this, listInput));

            if (presenter.mode == 1 ||
                    presenter.mode == 4 ||
                    presenter.mode == 5 ||
                    presenter.mode == 6) {
                removeBtn.setVisibility(View.GONE);
            }

            //supporting multiple currencies hint.
            TextView currencyHint = (TextView) listInput.findViewById(R.id.recipient_layout_payment_method_tv_multi_currency_hint);
            // Hides the hint when no corridor extra arrived; with one, the hint shows
            // destCurrency, which is empty if the list was empty.
            if (supportedCorridors == null) {
                currencyHint.setVisibility(View.GONE);
            } else {
                currencyHint.setText(getString(R.string.send_money_hint_for_only_display_currency_supporting_options, destCurrency.toUpperCase()));
                currencyHint.setVisibility(View.VISIBLE);
            }

            paymentMethodContainer.addView(listInput);

            // In mode 6, selects the method from pre_selected_method on the card just added. It is
            // highlighted by finding its position in the adapter list by type and partner
            // (case-insensitive). If it is not manually created, the data is submitted at once
            // without user input.
            if (presenter.mode == 6) {

                Method preSelectedMethod = getIntent().getParcelableExtra("pre_selected_method");
                if (preSelectedMethod != null) {
                    PaymentMethodPickerView methodPickerView = paymentMethodContainer.getChildAt(paymentMethodContainer.getChildCount() - 1)
                            .findViewById(R.id.recipient_layout_payment_method_picker);
                    methodPickerView.setSelectedMethod(preSelectedMethod);
                    ((PaymentMethodSelectListener) methodPickerView.listener).onMethodSelected(preSelectedMethod);
                    PaymentMethodGridViewAdapter adapter = (PaymentMethodGridViewAdapter) methodPickerView.methodGridView.getAdapter();
                    int targetIndex = -1;
                    List<Method> methods = adapter.methods;
                    for (int i = 0; i < methods.size(); i++) {
                        Method method = methods.get(i);
                        if (method.getType().equalsIgnoreCase(preSelectedMethod.getType()) && method.getPartner().equalsIgnoreCase(preSelectedMethod.getPartner())) {
                            targetIndex = i;
                            break;
                        }
                    }
                    if (targetIndex != -1) {
                        adapter.selectedPosition = targetIndex;
                        adapter.notifyDataSetChanged();
                    }
                    if (!preSelectedMethod.getManuallyCreate()) {
                        submitRecipientData();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the recipient section from scratch, clearing both containers and every key map, so
     * earlier cards and cached views are dropped too. Each item is registered in nameFieldIds and
     * goes to the name container when its key contains "name", otherwise to the data container.
     * Payment cards are emptied and hidden, and save is enabled after being disabled in onCreate
     * for new modes.
     */
    @Override
    public void showDataItems(List<RecipientDataItem> recipientInfoDataItems) {
        String recipientName = legalFirstName + " " + legalLastName;
        Timber.d(recipientName, new Object[0]);

        recipientInfoNameFieldContainer.removeAllViews();
        recipientInfoDataFieldContainer.removeAllViews();
        nameFieldIds.clear();
        dataFieldIds.clear();
        viewsById.clear();
        itemListeners.clear();
        optionalFlags.clear();
        optionalWithMap.clear();

        for (int i = 0; i < recipientInfoDataItems.size(); i++) {
            RecipientDataItem item = recipientInfoDataItems.get(i);
            View view = addListInputLayout(item, nameFieldIds, -1);
            if (presenter.mode == 7) {
                updateEditableVisibility(view, item);
            }
            if (item.getKey().contains("name")) {
                recipientInfoNameFieldContainer.addView(view);
            } else {
                recipientInfoDataFieldContainer.addView(view);
            }
        }

        recipientInfoContainer.setVisibility(View.VISIBLE);
        addPaymentMethodBtn.setVisibility(View.VISIBLE);

        mLoadingProgressSaveBtn.setVisibility(View.VISIBLE);
        paymentMethodContainer.removeAllViews();
        paymentMethodContainer.setVisibility(View.GONE);
        mLoadingProgressSaveBtn.setEnabled(true);
    }

    /**
     * Reads the current legal name fields into legalFirstName and legalLastName, so a rebuild by
     * showDataItems can restore them. A field that is not registered leaves the earlier value.
     */
    @Override
    public void clearErrors() {

        if (nameFieldIds.containsKey("legal_name_first")) {
            EditText editText = findViewById(nameFieldIds.get("legal_name_first"));
            legalFirstName = editText.getText().toString();
        }
        if (nameFieldIds.containsKey("legal_name_last")) {
            EditText editText = findViewById(nameFieldIds.get("legal_name_last"));
            legalLastName = editText.getText().toString();
        }

        String recipientName = legalFirstName + " " + legalLastName;
        Timber.d(recipientName, new Object[0]);
    }

    // showing error banner
    @Override
    public void showServerError(String message) {
        if (!isFinishing())
            HeadsUpNotificationView.make(this, message).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showFieldErrors(int index, Set<String> errorFields, String msg) {
        handleUpdateFailed(index, errorFields, msg);
    }

    /**
     * Validates every recipient field, then every payment field, stopping at the first message.
     * Only when all pass does it build the draft from the views and pick a presenter call by mode;
     * otherwise it shows the message.
     */
    public final void submitRecipientData() {
        // Checking the data completed
        Timber.d("checkInputDataComplete", new Object[0]);
        String errorMsg = "";
        for (String fieldKey :
                nameFieldIds.keySet()) {

            // When a field with an optional-with list has text, checks each listed field with
            // validateFieldValue under this field's key; the first failure stops validation.
            if (optionalWithMap.get(fieldKey) != null) {
                EditText editText = (EditText) findViewById(nameFieldIds.get(fieldKey));
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    for (String optionalFieldKey :
                            optionalWithMap.get(fieldKey)) {
                        editText = (EditText) findViewById(nameFieldIds.get(optionalFieldKey));
                        errorMsg = validateFieldValue(fieldKey, editText);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(errorMsg)) {
                        break;
                    }
                }
            }

            // Skips an optional field when it is empty. A non-empty optional field that passes
            // here is checked again below.
            if (optionalFlags.get(fieldKey) != null && optionalFlags.get(fieldKey)) {
                EditText editText = (EditText) findViewById(nameFieldIds.get(fieldKey));
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    continue;
                } else {
                    errorMsg = validateFieldValue(fieldKey, editText);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        break;
                    }
                }
            }
            EditText editText = (EditText) findViewById(nameFieldIds.get(fieldKey));
            errorMsg = validateFieldValue(fieldKey, editText);
            if (!TextUtils.isEmpty(errorMsg)) {
                break;
            }
        }

        // Checks payment fields only after every recipient field passed, so at most one error is
        // shown.
        if (TextUtils.isEmpty(errorMsg)) {
            for (String fieldKey :
                    dataFieldIds.keySet()) {

                if (optionalFlags.get(fieldKey) != null && optionalFlags.get(fieldKey)) {
                    EditText editText = (EditText) findViewById(dataFieldIds.get(fieldKey));
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        continue;
                    } else {
                        errorMsg = validateFieldValue(fieldKey, editText);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            break;
                        }
                    }
                }
                EditText editText = (EditText) findViewById(dataFieldIds.get(fieldKey));
                errorMsg = validateFieldValue(fieldKey, editText);
                if (!TextUtils.isEmpty(errorMsg)) {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(errorMsg)) {
            // collect the recipient data from the field views and submit it.
            Timber.d("getRecipientEditDataFromView", new Object[0]);
            // In mode 0, starts with no accounts and adds one per card that has fields. Other
            // modes keep existing accounts by position.
            RecipientDraft recipientDraft = presenter.buildRecipientData();
            if (presenter.mode == 0) {
                recipientDraft.accounts.clear();
            }
            // Trims text and turns newlines into spaces, so " Jane\nDoe " becomes "Jane Doe". Rows
            // in both containers are looked up through nameFieldIds, where showDataItems
            // registered them all.
            for (int i = 0; i < recipientInfoNameFieldContainer.getChildCount(); i++) {
                RecipientDataItem item = (RecipientDataItem) ((ViewGroup) recipientInfoNameFieldContainer.getChildAt(i)).getTag();
                EditText editText = (EditText) findViewById(nameFieldIds.get(item.getKey()));
                String text = editText.getText().toString();
                putValueToObject(recipientDraft, item.getKey(), StringsKt.replace(StringsKt.trim((CharSequence) text).toString(), "\n", " ", false));
            }
            for (int i = 0; i < recipientInfoDataFieldContainer.getChildCount(); i++) {
                RecipientDataItem item = (RecipientDataItem) ((ViewGroup) recipientInfoDataFieldContainer.getChildAt(i)).getTag();
                EditText editText = (EditText) findViewById(nameFieldIds.get(item.getKey()));
                String text = editText.getText().toString();
                String value = StringsKt.replace(StringsKt.trim((CharSequence) text).toString(), "\n", " ", false);
                // Does not submit fpo items. data_list items submit the code from the tag instead
                // of the display text.
                if (!item.isSourceType("fpo")) {
                    if (item.isSourceType("data_list")) {
                        value = (String) editText.getTag();
                    }
                    putValueToObject(recipientDraft, item.getKey(), value);
                }
            }
            // Writes each card's values into new account data in mode 0 or for cards past the
            // existing accounts, and otherwise into the existing account at the same position.
            // Chooser fields that are not fixed submit their tag code.
            for (int i = 0; i < paymentMethodContainer.getChildCount(); i++) {
                ViewGroup methodLayout = (ViewGroup) paymentMethodContainer.getChildAt(i);
                PaymentMethodPickerView pickerView = (PaymentMethodPickerView) methodLayout.findViewById(R.id.recipient_layout_payment_method_picker);
                pickerView.setCountryCode(presenter.recipientData.country);
                Method method = (Method) pickerView.getTag();
                RecipientAccountDataOutV4 accountData;
                if (presenter.mode == 0) {
                    accountData = new RecipientAccountDataOutV4();
                } else if (i < presenter.buildRecipientData().accounts.size()) {
                    accountData = presenter.buildRecipientData().accounts.get(i).data;
                } else {
                    accountData = new RecipientAccountDataOutV4();
                }
                ViewGroup dataLayout = (ViewGroup) methodLayout.findViewById(R.id.recipient_layout_payment_method_container_data);
                Timber.d("payment method: getChildCount(): " + dataLayout.getChildCount(), new Object[0]);
                for (int j = 0; j < dataLayout.getChildCount(); j++) {
                    RecipientDataItem item = (RecipientDataItem) dataLayout.getChildAt(j).getTag();
                    Timber.d("payment method: " + item.getKey(), new Object[0]);
                    if (!TextUtils.isEmpty(item.getSource())) {
                        if (!item.isSourceType("fpo")) {
                            Timber.d("paymentMethod index: " + i + " key: " + item.getKey());
                            TextView valueView = (TextView) findViewById(dataFieldIds.get(buildFieldKey(i, item)));
                            String text = valueView.getText().toString();
                            String value = StringsKt.replace(StringsKt.trim((CharSequence) text).toString(), "\n", " ", false);
                            if ((item.getKey().contains("bank") || item.getKey().contains("branch")
                                    || item.getKey().contains("id_type")) && !item.getSource().equals("fix")) {
                                value = (String) valueView.getTag();
                            }
                            putValueToObject(accountData, item.getKey(), value);
                        }
                    } else {
                        EditText editText = (EditText) findViewById(dataFieldIds.get(buildFieldKey(i, item)));
                        String text = editText.getText().toString();
                        putValueToObject(accountData, item.getKey(), StringsKt.replace(StringsKt.trim((CharSequence) text).toString(), "\n", " ", false));
                    }
                }
                // Adds no account for a card without fields.
                if (presenter.mode == 0) {
                    if (dataLayout.getChildCount() > 0) {
                        recipientDraft.accounts.add(new RecipientAccountOutV4(null, method.getType(), method.getPartner(), accountData));
                    }
                } else if (i < presenter.buildRecipientData().accounts.size()) {
                    recipientDraft.accounts.get(i).data = accountData;
                } else if (dataLayout.getChildCount() > 0) {
                    recipientDraft.accounts.add(new RecipientAccountOutV4(null, method.getType(), method.getPartner(), accountData));
                }
            }
            presenter.currentRecipient = recipientDraft;
            // Mode 0 saves a new recipient, mode 4 quotes with the first account, and modes 5 and
            // 6 quote with the last account, the one just added. Every other mode saves an edit.
            int mode = presenter.mode;
            if (mode == 0) {
                Timber.d("handleCheckBtnClickEvent: MODE_NEW", new Object[0]);
                presenter.saveNewRecipient(presenter.currentRecipient);
            } else if (mode == 4) {
                Timber.d("handleCheckBtnClickEvent: MODE_NEW_WITH_ONE_METHOD", new Object[0]);
                presenter.doSimpleQuote(presenter.currentRecipient, 0);
            } else if (mode != 5 && mode != 6) {
                Timber.d("handleCheckBtnClickEvent: MODE_EDIT", new Object[0]);
                presenter.saveEditedRecipient(presenter.currentRecipient);
            } else {
                Timber.d("handleCheckBtnClickEvent: MODE_ADD_PAYMENT_METHOD_WITH_QUOTE", new Object[0]);
                RecipientDraft editData = presenter.currentRecipient;
                presenter.doSimpleQuote(editData, editData.accounts.size() - 1);
            }
        } else {
            showErrorToast(errorMsg);
        }
    }

    /**
     * Opens the city chooser for the country and state with request code 8011. It registers
     * FieldLoadListener as presenter.fieldListener, which onActivityResult calls for result 16 or
     * 9.
     */
    public final void openCityChooser(String stateName, EditText editText, TextView textLabel, int paymentMethodIndex, RecipientDataItem layoutItem) {
        String countryCode = presenter.recipientData.country;


        Intent intent = new Intent(this, ChooserActivity.class);
        intent.putExtra("chooser_type", "chooser_address_city");
        intent.putExtra("key_country", countryCode);
        intent.putExtra("key_address_state", stateName);
        startActivityForResult(intent, 8011);
        presenter.fieldListener = new FieldLoadListener(this, textLabel, layoutItem, paymentMethodIndex, editText);
    }

    /**
     * Opens the branch chooser for the country and bank code with request 8011, and registers
     * BankSelectCallback as presenter.fieldListener for the same result routing.
     */
    public final void openBranchChooser(String bankCode, EditText editText, TextView textLabel, int paymentMethodIndex, RecipientDataItem layoutItem) {
        String countryCode = presenter.recipientData.country;


        Intent intent = new Intent(this, ChooserActivity.class);
        intent.putExtra("chooser_type", "chooser_branch");
        intent.putExtra("key_country", countryCode);
        intent.putExtra("key_bank", bankCode);
        intent.putExtra("key_display_type", 0);
        startActivityForResult(intent, 8011);
        presenter.fieldListener = new BankSelectCallback(this, textLabel, layoutItem, paymentMethodIndex, editText);
    }

    /**
     * Gives the view an id from View.generateViewId, which does not clash with resource ids. The
     * id is stored in the key maps and later looked up with findViewById.
     */
    public final int assignViewId(View view) {
        int id = View.generateViewId();
        view.setId(id);
        Timber.d("setViewId: " + id, new Object[0]);
        return id;
    }

    /**
     * Renumbers keys above removedIndex down by one after a card is removed, keeping the rest of
     * each key. Keys are sorted first, so lower indices move before higher ones: with 0 removed,
     * "1_x" becomes "0_x" before "2_x" becomes "1_x", so nothing is overwritten. The index is read
     * from the first character.
     */
    public final void shiftPaymentMethodIndex(int removedIndex, HashMap viewCache) {
        Timber.d("shiftPaymentMethodIndex", new Object[0]);
        ArrayList<String> beforeKeys = new ArrayList<>(viewCache.keySet());
        List<String> afterKeys = new ArrayList<>();
        for (String fieldKey :
                beforeKeys) {
            if (Integer.parseInt(fieldKey.substring(0, 1)) > removedIndex) {
                afterKeys.add(fieldKey);
            }
        }
        Collections.sort(afterKeys);
        for (String keyAfterRemove :
                afterKeys) {
            int index = Integer.valueOf(keyAfterRemove.substring(0, 1));
            Timber.d("shift: " + String.valueOf(index) + " to: " + String.valueOf(index - 1), new Object[0]);
            viewCache.put((index - 1) + keyAfterRemove.substring(1), viewCache.get(keyAfterRemove));
            viewCache.remove(keyAfterRemove);
        }
    }


    /**
     * Shows the given string resource in a one-button dialog with an error-tinted icon and no
     * close control.
     */
    public final void showErrorDialog(int errorMsg) {
        final OneButtonDialog.OneButtonDialogBuilder rateChangeDialog =
                new OneButtonDialog.OneButtonDialogBuilder(this);
        rateChangeDialog.setButtonText(R.string.dialog_popup_btn_got_it);
        rateChangeDialog.iconView.setImageResource(R.drawable.vector_ic_oops_60dp);
        int color = ContextCompat.getColor(AddEditRecipientActivity2.this, R.color.colorError);
        rateChangeDialog.iconView.setColorFilter(color);
        rateChangeDialog.setTitle(R.string.dialog_popup_title);
        rateChangeDialog.setDescription(errorMsg);
        rateChangeDialog.buttonView.setOnClickListener(new DismissDialogClickListener(rateChangeDialog));
        rateChangeDialog.closeView.setOnClickListener(null);
        rateChangeDialog.setCloseVisible(false);
        rateChangeDialog.dialog.show();
    }

    /**
     * Marks the field with the error background, plays the shake animation and moves focus to it.
     */
    public final void shakeInvalidField(View editTextField) {
        setErrorBackground(editTextField, true);
        editTextField.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        editTextField.requestFocus();
    }

    @Override
    public void showRequiredFields(Set<String> requiredFields, String message) {
        handleUpdateFailed(-1, requiredFields, message);
    }

    /**
     * Picks the error background when requestUserCorrection is true, otherwise the normal EditText
     * background.
     */
    public void setErrorBackground(View editText, boolean requestUserCorrection) {
        if (requestUserCorrection) {
            editText.setBackgroundResource(R.drawable.textinputlayout_edittext_background_error);
        } else {
            editText.setBackgroundResource(R.drawable.textinputlayout_edittext_background);
        }
    }

    /**
     * Finishes with result code 6 and no data, after the delay.
     */
    @Override
    public void showAccountError(int index) {
        setResult(6);
        finishDelayed();
    }

    //for add recipient show QUOTE.
    @Override
    public void showQuote(SendMoneyState baseQuoteInfo) {
        // Returns the quote state to the caller with result code 19 and finishes after the delay.
        Intent intent = new Intent();
        intent.putExtra("send_money", baseQuoteInfo);
        setResult(19, intent);
        finishDelayed();
    }

    /**
     * Sets the toolbar title; onCreate passes the title for the current mode.
     */
    @Override
    public void showMessage(String message) {
        toolbarTitleTv.setText(message);
    }

    /**
     * For an empty message, loads the saved avatar thumbnail in mode 2. Any other message is
     * parsed as a URI and loaded into the avatar with Glide.
     */
    @Override
    public void showWarning(String message) {
        if (TextUtils.isEmpty(message)) {
            if (presenter.mode == 2) {
                AppUtils.loadAvatar(avatarImg, recipientData.avatar_thumb);
            }
        } else {
            Glide.with(this).load(Uri.parse(message)).into(avatarImg);
        }
    }
}
