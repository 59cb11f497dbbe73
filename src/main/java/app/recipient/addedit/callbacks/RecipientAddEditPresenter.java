/*
 * Drives the add/edit recipient screen: it keeps an editable draft, loads the chosen country's
 * layout and corridor rates, and runs the save chain. Saving may first check the beneficiary name
 * for Country.CODE_IDN, then calls verifyRecipient2, then add or update. After an add,
 * AddRecipientDataListener may upload an avatar or, in mode 4, request a full quote. Network
 * callbacks report to the view held through WeakViewHolder, and handleErrorResponse turns server
 * errors into field-level or top-level messages. The mode set in the constructor selects how
 * drafts are rebuilt and which follow-ups run.
 */
package app.recipient.addedit.callbacks;

import android.net.Uri;

import app.common.utils.AppUtils;
import app.recipient.LayoutModelRepository;
import app.request.RequestState;
import app.core.sendmoney.SendMoneyState;
import app.ui.base.WeakViewHolder;
import app.util.ImageFileHelper;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.BeneficiaryName;
import com.fenritro.emqapp2.data.api.in.Bank;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.DocumentResult;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.data.api.out.QuoteData;
import com.fenritro.emqapp2.data.api.out.RecipientAccountDataOutV4;
import com.fenritro.emqapp2.data.api.out.RecipientDataOutV4;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.LayoutModel;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import timber.log.Timber;

/**
 * Presenter for adding or editing a recipient; what it builds and sends depends on the mode.
 */
public class RecipientAddEditPresenter extends WeakViewHolder<RecipientAddEditView> {
    /**
     * Every country's layout, loaded once in the constructor; findLayoutModel searches this list.
     */
    public List<LayoutModel> layoutModels;
    /**
     * Layout of the current country, set by loadCountryLayout and updateCountry; it is null when
     * no layout matches the code.
     */
    public LayoutModel layoutModel;
    public List<Bank> bankList = new ArrayList();
    /**
     * Read by getFullLegalName and onVerifyFailed, so it must be set before a save reaches the
     * name check.
     */
    public RecipientDraft currentRecipient;
    public RecipientState stateListener;
    public FieldChangeListener fieldListener;
    public ActionListener actionListener;

    public SendMoneyState quoteInfo;//quote info used for the full quote
    public SendMoneyState baseQuoteInfo = null;//copied into quoteInfo together with the chosen corridor rate
    public int mode;
    public RecipientDraft recipientData;//editing recipient
    public RecipientDataInV4 originalData;//original data of recipient on add/edit mode

    /**
     * Account positions removed while editing. In mode 2 buildRecipientData flags them is_deleted
     * on a fresh copy of originalData, so they index that copy's accounts. A successful avatar
     * upload in mode 2 clears them.
     */
    public ArrayList<Integer> deletedAccountIndexes = new ArrayList<>();
    /**
     * Replaced by each successful fetchCorridorRate response and read by filterMethodsByCorridor.
     */
    public List<CorridorRate> corridorRates = new ArrayList<>();
    public String corridorCode = "";
    /**
     * When non-empty after an add, the saved recipient's avatar is uploaded from this URI string
     * before any other follow-up.
     */
    public String avatarPath;
    public boolean isAddingRecipient = false;
    /**
     * fetchCorridorRate's network error writes 11236 into code. A later successful fetch calls
     * showSelectedAccount when code is not -1.
     */
    public RequestState requestState = new RequestState();

    /**
     * A null recipient gives an empty draft. Otherwise the draft is built from the given data,
     * while originalData keeps the passed object so later rebuilds start from it.
     */
    public RecipientAddEditPresenter(int mode, RecipientDataInV4 recipientData) {
        this.mode = mode;
        if (recipientData == null) {
            this.recipientData = new RecipientDraft();
        } else {
            this.recipientData = new RecipientDraft(recipientData);//copy of the recipient for editing
        }
        this.originalData = recipientData;

        this.layoutModels = LayoutModelRepository.getInstance().getStructure().getData();
    }

    public interface RecipientState {
    }

    public interface FieldChangeListener {
        void onFieldChanged(String key, String value);
    }

    public interface ActionListener {
    }

    public void uploadAvatar(Uri fileUri, RecipientDataInV4 recipientData) {
        byte[] fileBuff = ((ImageFileHelper) null).readUriBytes(EmqApplication.instance.getBaseContext(), fileUri);
        // The whole file is read into memory and sent as an image/jpeg body for the current
        // customer and the saved recipient's id.
        RequestBody photoFile = RequestBody.create(MediaType.parse("image/jpeg"), fileBuff);
        String userId = EmqApplication.instance.getCustomerCode();
        ApiManager api = ApiManager.getInstance();
        api.uploadRecipientAvatar(userId, recipientData.id, photoFile, new DataListener() {
            @Override
            public void onLoading(boolean value) {

            }

            @Override
            public void onServerError(ErrorResponse error, String errorMessage) {
                getView().setLoading(false);
                handleErrorResponse(error, null);
            }

            @Override
            public void onNetworkError(String exception) {
                getView().setLoading(false);
                getView().hideLoading();
            }

            @Override
            public void onSuccess(Object response) {
                DocumentResult uploadResult = (DocumentResult) response;
                // In mode 4 loading stays on because a full quote request follows.
                if (mode != 4) {
                    getView().setLoading(false);
                }

                // Mode 0 reports through showAccountError with id 0. Mode 2 clears the pending
                // deletions and shows the recipient with the new image. Mode 4 requests the full
                // quote for account 0. Other modes only stop loading.
                switch (mode) {
                    case 0:
                        getView().showAccountError(0);
                        break;
                    case 2:
                        deletedAccountIndexes.clear();
                        getView().showRecipientData(recipientData, fileUri);
                        break;
                    case 4:
                        QuoteData quoteData = new QuoteData(recipientData, 0, quoteInfo.selectedCorridor, quoteInfo.proxy);
                        requestFullQuote(RecipientAddEditPresenter.this, quoteData, recipientData, 0);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * baseQuoteInfo must be set before this runs, as it starts null. The rate is matched on the
     * base corridor's source type and destination currency plus the chosen account's type and
     * partner; recipientIndex must be a valid index into recipientData.accounts.
     */
    public final void doSimpleQuote(RecipientDraft recipientData, int recipientIndex) {
        String sourceType = this.baseQuoteInfo.selectedCorridor.getSource().getType();
        String destType = recipientData.accounts.get(recipientIndex).type;
        String partner = recipientData.accounts.get(recipientIndex).partner;
        String destCurrency = this.baseQuoteInfo.selectedCorridor.getDest().getCurrency();
        CorridorRate corridorRate = baseQuoteInfo.findCorridorRate(sourceType, destType, partner, destCurrency);
        // With no matching rate the common error is shown and quoteInfo keeps its previous value.
        if (corridorRate == null) {
            getView().showErrorMessage(EmqApplication.instance.getBaseContext().getResources().getString(R.string.error_msg_common));
            return;
        }
        // A new state is built so baseQuoteInfo stays untouched for later calls.
        // groupRatesByCurrency runs only after corridorRates has been copied in.
        quoteInfo = new SendMoneyState();
        quoteInfo.sourceType = baseQuoteInfo.sourceType;
        quoteInfo.destType = baseQuoteInfo.destType;
        quoteInfo.selectedCorridor = baseQuoteInfo.selectedCorridor;
        quoteInfo.corridorRates = baseQuoteInfo.corridorRates;
        quoteInfo.groupRatesByCurrency();

        quoteInfo.quoteResult = baseQuoteInfo.quoteResult;
        quoteInfo.payoutMethod = baseQuoteInfo.payoutMethod;
        quoteInfo.payoutCountry = baseQuoteInfo.payoutCountry;
        quoteInfo.transferReason = baseQuoteInfo.transferReason;
        quoteInfo.proxy = baseQuoteInfo.proxy;
        // Replaces the base corridor copied above; this rate is the one the full quote uses after
        // saving.
        quoteInfo.selectedCorridor = corridorRate;

        QuoteData quoteData = new QuoteData(corridorRate, baseQuoteInfo.proxy);
        String userId = EmqApplication.instance.getCustomerCode();
        getView().setLoading(true);
        ApiManager api = ApiManager.getInstance();
        // SimpleQuoteListener receives the quote result together with the draft.
        api.doQuote(userId, quoteData, new SimpleQuoteListener(RecipientAddEditPresenter.this, recipientData));
    }

    /**
     * First network step of saving: the server validates the data, and only on success is it added
     * or updated, as isNew selects. Loading is turned on here and stays on into the next request.
     */
    public void verifyRecipient2(String userId, RecipientDataOutV4 recipientData, boolean isNew) {
        Timber.d("verifyRecipientTask", new Object[0]);
        getView().setLoading(true);
        ApiManager api = ApiManager.getInstance();
        api.verifyRecipient(userId, recipientData, new DataListener() {
            @Override
            public void onSuccess(Object response) {
                RecipientDataInV4 data = (RecipientDataInV4) response;
                if (isNew) {
                    addRecipient2(userId, recipientData);
                } else {
                    updateRecipient(userId, recipientData);
                }
            }

            @Override
            public void onServerError(ErrorResponse error, String errorMessage) {
                getView().setLoading(false);
                handleErrorResponse(error, recipientData);
            }

            @Override
            public void onNetworkError(String exception) {
                getView().setLoading(false);
                getView().hideLoading();
            }

            @Override
            public void onLoading(boolean value) {

            }
        });
    }

    private void addRecipient2(String userId, RecipientDataOutV4 data) {
        Timber.d("addRecipientV4Task", new Object[0]);
        getView().setLoading(true);
        // The listener keeps the sent data so a server error can be mapped back to the request's
        // accounts.
        ApiManager.getInstance().addRecipient(userId, data, new AddRecipientDataListener(RecipientAddEditPresenter.this, data));
    }

    private void updateRecipient(String userId, RecipientDataOutV4 data) {
        getView().setLoading(true);
        // As with adding, the sent data goes to the listener for error mapping.
        ApiManager.getInstance().updateRecipient(userId, data, new RecipientUpdateListener(RecipientAddEditPresenter.this, data));
    }

    /**
     * Modes 1, 5 and 6 replace the draft with a fresh copy of originalData. Mode 2 does the same,
     * then flags each index in deletedAccountIndexes as deleted. Mode 4 keeps the draft but
     * empties its accounts. Other modes return the draft unchanged.
     */
    public RecipientDraft buildRecipientData() {
        switch (mode) {
            case 1:
            case 5:
            case 6:
                recipientData = new RecipientDraft(originalData);
                break;
            case 2:
                recipientData = new RecipientDraft(originalData);
                for (int index : deletedAccountIndexes) {
                    recipientData.accounts.get(index).is_deleted = true;
                }
                break;
            case 4:
                recipientData.accounts.clear();
                break;
            default:
        }
        return recipientData;
    }

    /**
     * Keeps each layout method whose partner and type match at least one corridor rate, and adds
     * it only once. Example: two rates for partner P and type bank both match the method (P,
     * bank). The key "Pbank" is recorded after the first match, so the method appears once. With
     * null corridorRates the view gets an empty list.
     */
    public void filterMethodsByCorridor() {
        List<Method> paymentMethods = new ArrayList<>();
        Set<String> addedReference = new HashSet<>();
        for (Method m : layoutModel.getMethods()) {
            if (corridorRates != null) {
                for (CorridorRate rate : corridorRates) {
                    String partner = rate.getDest().getPartner();
                    String destType = rate.getDest().getType();
                    if (m.getPartner().equals(partner) && m.getType().equals(destType) && !addedReference.contains(partner + destType)) {
                        paymentMethods.add(m);
                        addedReference.add(partner + destType);
                    }
                }
            }
        }
        getView().showPaymentMethods(paymentMethods, recipientData.country);
    }

    public final void handleErrorResponse(ErrorResponse errorResp, RecipientDataOutV4 recipientData) {
        boolean isErrorShownOnFields = false;
        // Only a response carrying per-field detail data takes this branch.
        if (errorResp != null && errorResp.error != null && errorResp.error.detail != null && errorResp.error.detail.data != null) {
            // The account-name and account-number reasons are shown on the fields of account
            // detail.index, using the server's top-level message.
            if (errorResp.error.reason.equalsIgnoreCase("invalid_account_name") || errorResp.error.reason.equalsIgnoreCase("invalid_account_number")) {
                    int index = errorResp.error.detail.index;
                    getView().showFieldErrors(index, errorResp.error.detail.data.keySet(), errorResp.error.message);
                    isErrorShownOnFields = true;
            }
            // Otherwise one line per key is built as "[label] detail text" and the lines are
            // joined with newlines; keys bank and account_number give two lines. With detail.index
            // -1 the label is the field label. Otherwise it is the method item's label for that
            // account's type and partner, falling back to the field label.
            if (!isErrorShownOnFields) {
                String err = "";
                String msg = "";
                for (String key : errorResp.error.detail.data.keySet()) {
                    Timber.d("handleErrorResponse: " + err, new Object[0]);
                    int index = errorResp.error.detail.index;
                    if (index == -1) {
                        err = getFieldDisplayValue(key);
                    } else {
                        RecipientDataItem item = layoutModel.getRecipientDataItemByMethodData(recipientData.accounts.get(index).type, recipientData.accounts.get(index).partner, key);
                        if (item != null) {
                            err = AppUtils.getRecipientMethodLabel(item);
                        } else {
                            err = getFieldDisplayValue(key);
                            // Setting -1 makes later keys in this loop use field labels too, and
                            // sends the whole message to showRequiredFields below.
                            errorResp.error.detail.index = -1;//couldn't find it so it should be displayed the error on top
                        }
                    }
                    if (!msg.isEmpty()) {
                        msg = msg + "\n";
                    }
                    msg = msg + "[" + err + "]" + " " + ((String) errorResp.error.detail.data.get(key));
                }
                if (errorResp.error.detail.index != -1) {
                    Timber.d("index: " + errorResp.error.detail.index, new Object[0]);
                    getView().showFieldErrors(errorResp.error.detail.index, errorResp.error.detail.data.keySet(), msg);
                } else {
                    getView().showRequiredFields(errorResp.error.detail.data.keySet(), msg);
                }
            }
        } else {
            // Without field detail the server's single message is shown at the top; when it is
            // null or empty the common error text is used instead.
            String msg = errorResp.justGiveMeOneMessage();
            if (msg == null || msg.isEmpty()) {
                msg = EmqApplication.instance.getString(R.string.error_msg_common);
            }
            getView().showRequiredFields(null, msg);
        }
    }

    public final RecipientDataItem findRecipientDataItem(String key) {
        // Case-insensitive key match on the current layout's data items; the first match wins, and
        // null is returned when none matches.
        for (RecipientDataItem item : layoutModel.getRecipientData()) {
            if (key.equalsIgnoreCase(item.getKey())) {
                return item;
            }
        }
        return null;
    }

    /**
     * get the label to display for recipient fields
     *
     * @param key recipient data field key name
     * @return label to display
     */
    public final String getFieldDisplayValue(String key) {
        String result;
        RecipientDataItem item = findRecipientDataItem(key);
        if (item != null) {
            result = AppUtils.getRecipientDataLabel(item, recipientData.country);
        } else {
            // Without a layout item the label is derived from the key, which is also passed as the
            // last argument.
            result = AppUtils.getRecipientDataLabelByKey(key, recipientData.country, key);
        }
        return result;
    }

    /**
     * Switches to the country's layout and starts its rate fetch. Data items show at once, while
     * corridor-filtered methods arrive later through fetchCorridorRate in modes 1, 4, 5 and 6.
     */
    public final void loadCountryLayout(Country country) {
        layoutModel = findLayoutModel(country.code);
        fetchCorridorRate(country.code);

        getView().showDataItems(layoutModel.getRecipientData());
        for (int i = 0; i < recipientData.accounts.size(); i++) {
            getView().showPaymentMethods(layoutModel.getMethods(), recipientData.country);
        }
    }

    /**
     * Reads a String field by name through reflection; getField finds public fields only,
     * including inherited ones. A missing field, a non-String value or any other exception is
     * printed and yields null.
     */
    public String readStringField(Object obj, String key) {
        String result = null;
        try {
            Field field = obj.getClass().getField(key);
            String value = (String) field.get(obj);
            result = value;
            Timber.d("key: " + key + " value: " + value, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final String getFullLegalName() {
        // Example: first " Ann " and last "" format to "Ann " and are trimmed to "Ann". With a
        // null last name only the trimmed first name is returned.
        if (currentRecipient.legal_name_last == null) {
            return currentRecipient.legal_name_first.trim();
        } else {
            return String.format("%s %s", currentRecipient.legal_name_first.trim(), currentRecipient.legal_name_last.trim()).trim();
        }
    }

    public final void checkBeneficiaryThenSave(RecipientDataOutV4 requestData, boolean isNew) {
        boolean checkProceeded = false;
        String country = recipientData.country;
        String userId = EmqApplication.instance.getCustomerCode();

        // Countries other than Country.CODE_IDN skip the name check and go straight to
        // verification.
        if (!country.equals(Country.CODE_IDN)) {
            verifyRecipient2(userId, requestData, isNew);
            return;
        }

        // Only the last account is checked, and it needs both a bank and an account number.
        // Without them, or with no accounts, the fallback at the end verifies directly.
        int last_index = requestData.accounts.size() - 1;
        if (requestData.accounts.size() > 0) {
            RecipientAccountDataOutV4 account = requestData.accounts.get(last_index).data;
            String bank = account.bank;
            String accountNumber = account.account_number;
            if (bank != null && accountNumber != null) {
                // Marks that verification continues from the callback, so the fallback below does
                // not start a second verify.
                checkProceeded = true;

                //check beneficiary name and confirm
                ApiManager.getInstance().getBeneficiaryName(userId, bank, accountNumber, new DataListener() {
                    @Override
                    public void onLoading(boolean value) {
                        getView().setLoading(value);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        BeneficiaryName result = (BeneficiaryName) response;
                        String name = result.getRecipient_name().trim();
                        if (name.startsWith(" ")) {
                            name = name.replaceFirst("^\\s+", "");
                        }
                        // The looked-up name is compared, ignoring case, with the legal name on
                        // the form. A mismatch is handed to the view with isNew instead of saving;
                        // a match continues to verifyRecipient2.
                        if (!name.equalsIgnoreCase(getFullLegalName())) {
                            getView().setFieldEnabled(name, isNew);
                        } else {
                            verifyRecipient2(EmqApplication.instance.getCustomerCode(), requestData, isNew);
                        }
                    }

                    @Override
                    public void onNetworkError(String message) {
                        onVerifyFailed(RecipientAddEditPresenter.this, isNew);
                    }

                    @Override
                    public void onServerError(ErrorResponse response, String message) {
                        onVerifyFailed(RecipientAddEditPresenter.this, isNew);
                    }

                });
            }
        }
        if (!checkProceeded) {
            verifyRecipient2(EmqApplication.instance.getCustomerCode(), requestData, isNew);
        }
    }

    //handle error in verify beneficiary name
    public static void onVerifyFailed(RecipientAddEditPresenter presenter, boolean isNew) {
        presenter.getView().setLoading(false);
        if (isNew) {
            presenter.getView().showTitle(presenter.getFullLegalName());
        } else {
            presenter.verifyRecipient2(EmqApplication.instance.getCustomerCode(), presenter.currentRecipient, false);
        }
    }

    public final void saveNewRecipient(RecipientDraft recipientData) {
        // Records that the add path is running.
        isAddingRecipient = true;
        checkBeneficiaryThenSave(recipientData, true);
    }

    public final void saveEditedRecipient(RecipientDraft recipientData) {
        // Records that the edit path is running.
        isAddingRecipient = false;
        checkBeneficiaryThenSave(recipientData, false);
    }

    /**
     * Exact, case-sensitive code match; the first match wins, and null is returned if none
     * matches. loadCountryLayout and updateCountry use the result directly, so every selectable
     * country needs a layout.
     */
    public final LayoutModel findLayoutModel(String countryCode) {
        for (LayoutModel layout : layoutModels) {
            if (layout.getCountry().equals(countryCode)) {
                return layout;
            }
        }
        return null;
    }

    /**
     * update recipient information when selected country changed
     *
     * @param country changed country
     */
    public void updateCountry(Country country) {
        Timber.d("updateCountry: name: " + country.name + " code:" + country.code, new Object[0]);
        // Selecting the current country again, ignoring case, returns early so entered accounts
        // are kept.
        if (country.code.equalsIgnoreCase(recipientData.country)) {
            return;
        }

        recipientData.country = country.code;
        // Accounts of the previous country are dropped because its layout no longer applies.
        recipientData.accounts.clear();

        layoutModel = findLayoutModel(country.code);

        // No rate fetch happens here; CountryPickerListener calls fetchCorridorRate just before
        // this.
        getView().showDataItems(layoutModel.getRecipientData());
    }

    public void fetchCorridorRate(String countryCode) {
        this.corridorCode = countryCode;
        // Rates are requested with source "ALL" for the given country.
        ApiManager.getInstance().getCorridorRate("ALL", countryCode, new DataListener() {
            @Override
            public void onLoading(boolean value) {

            }

            @Override
            public void onNetworkError(String exception) {
                requestState.code = 11236;
                getView().hideLoading();
            }

            @Override
            public void onServerError(ErrorResponse error, String errorMessage) {
                getView().showDialogMessage(errorMessage);
            }

            @Override
            public void onSuccess(Object response) {
                List<CorridorRate> rates = (List<CorridorRate>) response;
                corridorRates = rates;
                // Payment methods are filtered against the new rates only in these modes.
                if (mode == 1 || mode == 5 || mode == 6 || mode == 4) {
                    filterMethodsByCorridor();
                }
                if (requestState.code != -1) {
                    getView().showSelectedAccount(11236);
                }
            }
        });
    }

    /**
     * Static helper so listeners holding a presenter can start a full quote; FullQuoteListener
     * receives the recipient and account index.
     */
    public static void requestFullQuote(RecipientAddEditPresenter presenter, final QuoteData quoteData, final RecipientDataInV4 recipientData, final int accountIndex) {
        String userId = EmqApplication.instance.getCustomerCode();
        ApiManager.getInstance().doQuote(userId, quoteData, new FullQuoteListener(presenter, recipientData, accountIndex));
    }

}
