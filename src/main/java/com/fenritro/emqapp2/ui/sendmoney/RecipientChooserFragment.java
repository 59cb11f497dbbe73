/*
 * Shows the customer's saved recipients for the send-money destination country, turns a chosen
 * recipient into a quote, and hands the updated SendMoneyState on to PayinChooserFragment.
 * onSendMoneyReady caches values from the shared state. onActivityCreated wires the toolbar and
 * swipe refresh and calls loadRecipients, which filters and sorts the list returned by ApiManager.
 * A recipient passed in the arguments or returned from AddEditRecipientActivity2 goes through
 * requestQuote. applyQuoteAndShow then writes the quote, recipient and CalculateData into
 * sendMoneyData before showSendMoneyFragment replaces this fragment and adds it to the back stack.
 */
package com.fenritro.emqapp2.ui.sendmoney;

import timber.log.Timber;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.utils.AppUtils;
import app.sendmoney.base.SendMoneyBaseFragment;
import app.core.sendmoney.FinishActivityClickListener;
import app.core.sendmoney.PayinChooserFragment;
import app.core.sendmoney.PayinMethodSheet;
import app.core.sendmoney.QuoteRecipientCallback;
import app.core.sendmoney.RecipientAddMenuListener;
import app.core.sendmoney.RecipientChooserClickListener;
import app.core.sendmoney.RecipientLoadSuccessAction;
import app.core.sendmoney.RecipientNameComparator;
import app.core.sendmoney.RecipientSelectListener;
import app.core.sendmoney.SendMoneyState;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Customer;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.ErrorResponse2;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.data.api.listener.QuoteResultListener;
import com.fenritro.emqapp2.data.api.out.CalculateData;
import com.fenritro.emqapp2.data.api.out.QuoteData;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.list.RecipientListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

/**
 * The view fields are filled by ButterKnife in onCreateView, so they are null before that call and
 * must not be touched earlier.
 */
public class RecipientChooserFragment extends SendMoneyBaseFragment {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_img_navi)
    public ImageView toolbarNaviImg;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitleTv;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_view)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view_tv_no_item)
    public TextView noItemTv;
    @BindView(R.id.empty_arrow)
    public ImageView emptyArrow;

    /**
     * Lower-cased in onActivityCreated to pick this currency's entry from ratesByCurrency.
     */
    public String destCurrency;
    /**
     * Kept so that showQuoteDialog opens a new sheet only when no earlier one is still showing.
     */
    public PayinMethodSheet quoteDialog;
    public CorridorRate corridorRate;

    /**
     * The corridors for destCurrency; openAddEditRecipient copies them into its intent, so
     * onActivityCreated must have set this first.
     */
    public List<CorridorRate> supportedCorridors;

    public String type;
    public String amount;
    public String country;

    public int selectedPaymentType;
    public QuoteResult quoteResult;

    public RecipientDataInV4 recipientData;
    /**
     * The recipient being quoted, taken from the arguments or from an activity result;
     * applyQuoteAndShow stores it in the shared state.
     */
    public RecipientDataInV4 selectedRecipient;
    /**
     * Passed to QuoteData and saved as recipientIndex; it stays 0 unless the arguments carry a
     * recipient.
     */
    public int paymentMethodIndex;

    public static final int sortType = 0;


    /**
     * Caches values that later steps read. country filters the list in loadRecipients,
     * corridorRate feeds QuoteData, and amount and type go into CalculateData in
     * applyQuoteAndShow.
     */
    @Override
    public void onSendMoneyReady(SendMoneyState sendMoneyData) {
        this.country = sendMoneyData.destType;
        this.quoteResult = sendMoneyData.quoteResult;
        this.corridorRate = sendMoneyData.selectedCorridor;
        this.amount = sendMoneyData.payoutCountry;
        this.type = sendMoneyData.payoutMethod;


        Timber.d("Amount: " + amount + " type: " + type, new Object[0]);
    }

    /*
     *  Quote Request
     * */
    public final void requestQuote(final QuoteData quoteData, String destType, String partner) {
        // Creates a fresh loading dialog on each call; it stays visible until one of the callbacks
        // below hides it.
        getProgressActivity().progressDialog = AppUtils.createLoadingDialog(getProgressActivity());
        getProgressActivity().setProgressVisible(true, null);
        final String country = destType;
        final String method = partner;
        String email = EmqApplication.instance.getCustomerCode();
        ApiManager.getInstance().doQuote(email, quoteData, new QuoteResultListener() {
            @Override
            public void onSuccess(final QuoteResult _quoteResult) {
                        // The country and partner were captured when the call was made, so the
                        // callback gets those values even if the fields change meanwhile.
                        QuoteRecipientCallback loadSuccessAction = new QuoteRecipientCallback(RecipientChooserFragment.this, _quoteResult, country, method);
                getProgressActivity().setProgressVisible(false, loadSuccessAction);
            }

            @Override
            public void onNetworkError(String errorStringRes) {
                // Both failure paths hide the progress, show the message and redraw the list if
                // one exists, leaving the current selection on screen.
                hideProgress();
                String message = getString(R.string.network_activity_no_connectivity);
                Timber.e(message);
                showMessage(message);
                // The list may not have been loaded yet
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onServerError(ErrorResponse2 response, String errorMessage) {
                hideProgress();
                Timber.e(errorMessage);
                showMessage(errorMessage);
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            // Does nothing, because progress here is driven by the explicit setProgressVisible and
            // hideProgress calls.
            @Override
            public void onLoading(boolean showHide) {
            }
        });
    }

    /**
     * Fetches every recipient for the customer code and rebuilds the list from scratch;
     * pull-to-refresh and result code 6 both call it again.
     */
    public final void loadRecipients() {
        String email = EmqApplication.instance.getCustomerCode();
        ApiManager.getInstance().getRecipientList(email, new DataListener<List<RecipientDataInV4>>() {
            @Override
            public void onLoading(boolean loading) {
                // The API's loading flag drives the refresh spinner, so the spinner also shows on
                // the first load, not only after a pull.
                swipeRefreshLayout.setRefreshing(loading);
            }

            @Override
            public void onNetworkError(String errorMessage) {
                // Network and server failures show the same error text in place of the list.
                noItemTv.setText(R.string.recipient_chooser_error);
                noItemTv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onServerError(ErrorResponse response, String errorMessage) {
                noItemTv.setText(R.string.recipient_chooser_error);
                noItemTv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(List<RecipientDataInV4> result) {
                List data = (List) result;
                String destType = country;
                List destlist = new ArrayList();

                // Keep only the recipients of the destination country
                for (Object item : data) {
                    RecipientDataInV4 record = (RecipientDataInV4) item;
                    // Case is ignored, so a country of "ph" matches a recipient stored as "PH". A
                    // recipient whose country is null is dropped, because equalsIgnoreCase returns
                    // false for null.
                    if (destType.equalsIgnoreCase(record.country)) {
                        destlist.add(item);
                    }
                }

                // With no match, the hint text and arrow are shown instead of the list.
                if (destlist.isEmpty()) {
                    emptyArrow.setVisibility(View.VISIBLE);
                    noItemTv.setText(R.string.recipient_list_empty_hint);
                    noItemTv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    emptyArrow.setVisibility(View.GONE);
                    noItemTv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Sorted by RecipientNameComparator first; a new adapter and layout manager
                    // replace the old ones on every successful load.
                    Collections.sort(destlist, RecipientNameComparator.INSTANCE);
                    RecipientListAdapter adapter = new RecipientListAdapter(
                            getActivity(),
                            destlist,
                            new RecipientChooserClickListener(RecipientChooserFragment.this)
                    );
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                }
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setSearchQuery("recipient_chooser");

        sendMoneyData.quoteIndex = 1102;
        // A recipient in the arguments is quoted at once, using the recipientIndex from the
        // send_money state in the same arguments. This step dereferences corridorRate, so it must
        // already be set.
        selectedRecipient = getArguments().getParcelable("recipient_data");
        if (selectedRecipient != null) {
            paymentMethodIndex = ((SendMoneyState) getArguments().get("send_money")).recipientIndex;
            requestQuote(
                    new QuoteData(selectedRecipient, paymentMethodIndex, corridorRate, sendMoneyData.proxy),
                    corridorRate.getDest().getType(),
                    corridorRate.getDest().getPartner()
            );
        }
        // The map is looked up with the lower-cased currency, so "PHP" reads the "php" entry; the
        // cast assumes that entry is a list of CorridorRate.
        destCurrency = sendMoneyData.selectedCorridor.getDest().getCurrency();
        supportedCorridors = (List<CorridorRate>) sendMoneyData.ratesByCurrency.get(destCurrency.toLowerCase());


        toolbarTitleTv.setText(R.string.recipient_chooser_title);
        toolbarNaviImg.setOnClickListener(new FinishActivityClickListener(this));

        // Add Recipient
        toolbar.inflateMenu(R.menu.recipient_list);
        toolbar.setOnMenuItemClickListener(new RecipientAddMenuListener(this));

        // Swipe to refresh list
        swipeRefreshLayout.setOnRefreshListener(this::loadRecipients);
        swipeRefreshLayout.setEnabled(true);
        // Runs the first load directly; the refresh listener only covers later pulls.
        loadRecipients();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult", new Object[0]);
        // A cancelled result stops after the base handling. Otherwise requestCode 8061 is tested
        // first, then result codes 19 and 6, and a result matching none of them does nothing.
        if (resultCode == Activity.RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (requestCode == 8061) {
                // The returned recipient replaces selectedRecipient and is quoted with the current
                // paymentMethodIndex and corridor.
                selectedRecipient = data.getParcelableExtra("recipient_data");
                QuoteData quoteData = new QuoteData(selectedRecipient, paymentMethodIndex, corridorRate, sendMoneyData.proxy);
                requestQuote(quoteData, corridorRate.getDest().getType(), corridorRate.getDest().getPartner());
            } else if (resultCode == 19) {
                // Result code 19 brings back a whole send_money state, which replaces this
                // fragment's state before moving on.
                sendMoneyData = (SendMoneyState) data.getParcelableExtra("send_money");
                showSendMoneyFragment();
            } else if (resultCode == 6) {
                loadRecipients();
            }
        }
    }

    /**
     * Starts AddEditRecipientActivity2 with request code 8009, passing the recipient (null for a
     * new one), the current state and a copy of supportedCorridors. Making the copy throws if
     * supportedCorridors was never set.
     */
    public final void openAddEditRecipient(RecipientDataInV4 dataInV4) {
        Intent intent = new Intent(getActivity(), AddEditRecipientActivity2.class);
        intent.putExtra("recipient_data", dataInV4);
        // A new recipient in send money, or a new account for this one.
        intent.putExtra("recipient_action_mode", dataInV4 == null ? 4 : 5);
        intent.putExtra("recipient_payment_method_index", -1);
        intent.putExtra("send_money", sendMoneyData);
        intent.putParcelableArrayListExtra("supported_corridor",
                new ArrayList<>(supportedCorridors));
        startActivityForResult(intent, 8009);
    }


    public final void showSendMoneyFragment() {
        // Outside tests, a missing customer is reported and the app restarts at its entry screen
        // instead of continuing. Otherwise the recipient choice is logged with the KYC tier before
        // the state is handed on.
        if (!EmqApplication.instance.isInTest()) {
            Customer customer = EmqApplication.instance.getCustomer();
            if (customer == null) {
                errorLogger.recordException(new NullPointerException("customer is null"));
                EmqApplication.instance.startEntryActivity();
                return;
            }
            uiHelper.onSendMoneyRetry(this.sendMoneyData, customer.kyc_tier);
        }
        SendMoneyState dataModel = this.sendMoneyData;
        Bundle data = new Bundle();
        data.putParcelable("send_money", dataModel);
        // The state reaches PayinChooserFragment only through this arguments bundle.
        Fragment fragment = new PayinChooserFragment();
        fragment.setArguments(data);
        FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
        FragmentTransaction fm = fragmentManager.beginTransaction();

        // Because the replacement is added to the back stack, the activity's back handling pops
        // back to this chooser.
        fm.replace(R.id.send_money_chooser_container_fragment, fragment, PayinChooserFragment.class.getSimpleName());
        fm.addToBackStack(PayinChooserFragment.class.getSimpleName());
        fm.commit();
    }


    /**
     * Writes into sendMoneyData the quote, the recipient, the index and a CalculateData built from
     * the quote blob, amount and type. showSendMoneyFragment passes that same object on, so these
     * writes must come before it.
     */
    public final void applyQuoteAndShow(QuoteResult quoteResult) {

        SendMoneyState sendMoneyModel = this.sendMoneyData;
        sendMoneyModel.quoteResult = quoteResult;
        sendMoneyModel.recipientData = selectedRecipient;
        sendMoneyModel.recipientIndex = paymentMethodIndex;
        sendMoneyModel.calculateData = new CalculateData(quoteResult.blob, amount, type);
        showSendMoneyFragment();

    }

    public final void showQuoteDialog(RecipientDataInV4 dataInV4, String menu, List list, List payins) {
        // Skips the call while a sheet is showing, so repeated taps do not stack sheets.
        if (quoteDialog == null || quoteDialog.isShowing() == false) {
            RecipientLoadSuccessAction loadRecipientAction = new RecipientLoadSuccessAction(this, dataInV4);
            RecipientSelectListener itemClickAction = new RecipientSelectListener(this, dataInV4);
            // transferReason is read as the amount once commas are removed. For example,
            // "1,250.50" becomes 1250.5, and with a rate of "2" the sheet gets 2501.0. A
            // non-numeric value throws NumberFormatException.
            float _amount = Float.valueOf(sendMoneyData.transferReason.replace(",", ""));
            float mount = Float.valueOf(quoteResult.quote.quote.rate) * _amount;
            quoteDialog = new PayinMethodSheet(

                    getActivity(),
                    dataInV4,
                    sendMoneyData.quoteResult.quote.quote.fees,
                    list, payins, menu, mount,
                    loadRecipientAction,
                    itemClickAction
            );
            quoteDialog.show();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chooser, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

}
