/*
 * Shows a profile form and enables its save button only while the required inputs are filled.
 * onCreate binds the views, takes the customer and basic data from the application, hooks the
 * close, save and retry listeners, and requests the occupation list through ApiManager.
 * setupInputField attaches a watcher so every text change reruns updateSubmitButtonState, which
 * reads the bound views and the skipAddressFields flag. showCountryPicker opens a country dialog
 * whose callback is built for the given spinner. The listener objects receive this activity, and
 * its state fields are public.
 */
package com.fenritro.emqapp2.ui.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import app.sendmoney.base.SessionAwareActivity;
import app.kyc.document.AddressVisibilityListener;
import app.kyc.document.CloseActivityClickListener;
import app.kyc.document.CountryChooserDialog;
import app.kyc.document.CountrySelectedCallback;
import app.kyc.document.EasyKycSaveClickListener;
import app.kyc.document.OccupationLoadListener;
import app.kyc.document.RetryOccupationClickListener;
import app.ui.AfterTextChangedWatcher;
import app.util.AppValidators;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.BasicData;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.Customer;
import com.fenritro.emqapp2.data.api.in.Occupation;
import com.fenritro.emqapp2.data.api.out.Kyc;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputNoRippleView;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.fenritro.emqapp2.ui.widget.view.ErrorRetryView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;

import java.util.ArrayList;
import java.util.List;

public class EditProfileActivity extends SessionAwareActivity {
    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.edit_profile_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_img_navi)
    public ImageView toolbarNaviImg;
    @BindView(R.id.toolbar_tv_title)
    public TextView toolbarTitle;
    @BindView(R.id.check_arc)
    public AppCompatCheckBox checkArc;
    @BindView(R.id.edit_profile_view_retry)
    public ErrorRetryView errorRetryView;
    @BindView(R.id.loading_progress_view)
    public LoadingProgressView mLoadingProgressView;
    /* InputLayout */
    @BindView(R.id.edit_profile_input_container)
    public ViewGroup inputLayout;
    @BindView(R.id.edit_profile_scroll_view)
    public ScrollView scrollView;
    @BindView(R.id.edit_profile_input_first_name)
    public ListInputNoRippleView firstNameLayout;
    @BindView(R.id.edit_profile_input_last_name)
    public ListInputNoRippleView lastNameLayout;
    @BindView(R.id.edit_profile_spinner_nationality)
    public ListInputView nationalitySpinner;
    @BindView(R.id.edit_profile_spinner_occupation)
    public ListInputView occupationSpinner;
    @BindView(R.id.edit_profile_input_address_line)
    public ListInputNoRippleView addressLineLayout;
    @BindView(R.id.edit_profile_input_address_city)
    public ListInputNoRippleView addressCityLayout;
    @BindView(R.id.edit_profile_spinner_address_country)
    public ListInputView addressCountrySpinner;
    @BindView(R.id.loading_progress_button)
    public LoadingProgressButton mLoadingProgressButton;
    public Customer customer;
    public Kyc kyc;
    public List<Occupation> occupations = new ArrayList<>();
    public boolean skipAddressFields;
    public BasicData basicData;

    /**
     * The walk covers children from index 4 up to the second-to-last, so the first four and the
     * last child are never checked; with 12 children it reads indices 4 through 10, and with five
     * or fewer it checks nothing. Only ListInputView children count, and any empty data text among
     * them disables the button.
     */
    public final void updateSubmitButtonState() {
        boolean isEnabled = true;

        for (int i = 4; i < inputLayout.getChildCount() - 1; i++) {
            // When skipAddressFields is set, the three address views are left out, so an empty
            // address does not keep the button disabled.
            if (skipAddressFields && (
                    inputLayout.getChildAt(i).getId() == R.id.edit_profile_spinner_address_country ||
                            inputLayout.getChildAt(i).getId() == R.id.edit_profile_input_address_city ||
                            inputLayout.getChildAt(i).getId() == R.id.edit_profile_input_address_line))
                continue;

            // Ignore empty button, helper, and text layout
            if (inputLayout.getChildAt(i) instanceof ListInputView) {
                if (TextUtils.isEmpty(((ListInputView) inputLayout.getChildAt(i)).getDataText()))
                    isEnabled = false;
            }
        }

        // The name rule runs only if every walked field was filled: the first name is always
        // required, while the last name may stay empty when no nationality tag is set or the tag's
        // country code equals Country.CODE_IDN.
        if (isEnabled) {
            boolean isFirstNameValid = !TextUtils.isEmpty(firstNameLayout.getDataText());
            // Assumes the nationality tag is either null or a Country; a tag of any other type
            // makes the cast throw.
            boolean isLastNameValid = nationalitySpinner.getTag() == null || ((Country) nationalitySpinner.getTag()).code.equals(Country.CODE_IDN) || !TextUtils.isEmpty(lastNameLayout.getDataText());
            isEnabled = isFirstNameValid && isLastNameValid;
        }

        mLoadingProgressButton.setEnabled(isEnabled);
    }

    /**
     * Each call adds another watcher, so calling it twice for one view reruns the check twice per
     * edit.
     */
    public final void setupInputField(ListInputView target, int labelId) {
        target.setLabelText(getString(labelId));
        target.setDropDownVisible(false);
        AfterTextChangedWatcher inputTextWatcher = new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButtonState();
            }
        };
        target.dataEditTv.addTextChangedListener(inputTextWatcher);
    }

    /**
     * The dialog gets the payout country list from AppValidators and the spinner's current text,
     * and its callback is built for this spinner, so the same method can drive any ListInputView.
     */
    public final void showCountryPicker(ListInputView spinner) {
        List<Country> countries = AppValidators.getPayoutCountries();
        CountryChooserDialog dialog = new CountryChooserDialog(this, countries, spinner.getDataText(), new CountrySelectedCallback(this, spinner));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        searchQuery = "edit_profile";
        uiHelper.trackScreen("edit_profile");
        // Binding must follow setContentView, which creates the views, and must come before every
        // use of a bound field below; loadingController can take the button only once binding has
        // set it.
        ButterKnife.bind(this, getWindow().getDecorView());
        loadingController = mLoadingProgressButton;

        customer = EmqApplication.instance.getCustomer();


        // Reads kyc straight off the customer, so a null customer from the application would throw
        // here.
        kyc = customer.kyc;


        /* Init data */
        basicData = EmqApplication.instance.getBasicData();


        toolbarTitle.setText(getString(R.string.account_detail_title_edit_profile));
        toolbarNaviImg.setOnClickListener(new CloseActivityClickListener(this));
        /* Bind event */
        mLoadingProgressButton.setOnClickListener(new EasyKycSaveClickListener(this));
        ApiManager.getInstance().getOccupationList(new OccupationLoadListener(this));
        errorRetryView.setRetryEvent(new RetryOccupationClickListener(this));

        /* The ARC checkbox is only shown for Taiwan */
        if (EmqApplication.instance.getCountryCode().equals(Country.CODE_TWN)) {
            checkArc.setVisibility(View.VISIBLE);
            // Visibility and the listener are set only inside this branch, so otherwise the
            // checkbox keeps its layout defaults and has no change listener.
            checkArc.setOnCheckedChangeListener(new AddressVisibilityListener(this));

        }
    }


}
