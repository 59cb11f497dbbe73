/*
 * Drives a RecyclerView that shows one recipient: a header at position 0, one card per payment
 * account in between, and an add footer at the last position. The constructor picks a layout model
 * by the recipient's country, and that model decides both which accounts survive filtering and
 * which fields the header and each card display. The header also shows the latest transfer, moving
 * between loading, error and detail states as setLoading and setTransfer change the shared
 * loading, transfer, errorMessage and errorShown fields and rebind position 0. Clicks are handed
 * to listener objects that receive this adapter and, for cards, the account.
 */
package com.fenritro.emqapp2.ui.recipient2.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;
import app.recipient.LayoutModelRepository;
import app.recipient.RecipientFieldResolver;
import app.recipient.info.listener.AccountClickListener;
import app.recipient.info.listener.EditClickListener;
import app.recipient.info.listener.ListClickListener;
import app.recipient.info.listener.MenuClickListener;
import app.recipient.info.listener.RefreshClickListener;
import app.common.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Bank;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.RecipientAccountInV4;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.LayoutModel;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RecipientInfoListRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int FOOTER_VIEW_TYPE = 1;
    private static final int ITEM_VIEW_TYPE = 2;

    public Context context;
    public LayoutModel layoutModel;
    public ArrayList<RecipientAccountInV4> accounts;
    public String country;
    public List<Bank> banks;

    public RecipientFieldResolver methodHelper;
    public AccountActionListener accountActionListener;
    public TransferActionListener transferActionListener;
    public DetailClickListener detailClickListener;
    public Transfer transfer;
    /**
     * loading, errorShown and errorMessage, together with transfer, choose which of the header's
     * three latest-transaction states is drawn; errorShown is set by the header bind itself once
     * an error or a transfer has been displayed.
     */
    public boolean loading = false;
    public boolean errorShown = false;
    public String errorMessage;
    public RecipientDataInV4 recipientData;
    /**
     * When true, header values from PII-flagged layout items pass through AppHelper.maskString
     * before display.
     */
    public boolean maskPii = true;
    public int mode;

    /**
     * layoutModel must be assigned before filterAccounts runs, because the filter reads its
     * methods; the field resolver is then built from the same method list.
     */
    public RecipientInfoListRecycleViewAdapter(Context context, RecipientDataInV4 data,int mode) {
        this.context = context;
        this.recipientData = data;
        this.layoutModel = LayoutModelRepository.getInstance().findLayoutModel(data.country);
        this.accounts = new ArrayList<>(filterAccounts(recipientData.accounts));
        methodHelper = new RecipientFieldResolver(layoutModel.getMethods());
        country = recipientData.country;
        this.mode=mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout without attaching it to the parent, as
        // RecyclerView expects; any other view type yields null.
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_recipient_info_header, parent, false));
            case ITEM_VIEW_TYPE:
                return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_card, parent, false));
            case FOOTER_VIEW_TYPE:
                FooterViewHolder viewHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_card_footer, parent, false));
                return viewHolder;
            default:
                return null;
        }
    }

    /**
     * Builds one read-only header row: ripple, edit background and dropdown are off, the label
     * comes from the layout item and the recipient's country, and the value wraps over several
     * lines instead of being cut with an ellipsis.
     */
    public final View createDataView(RecipientDataItem item, String text) {
        ListInputView listInputView = new ListInputView(context);
        listInputView.rippleContainerLayout.setEnabled(false);
        listInputView.setEditBackgroundEnabled(false);
        listInputView.setDropDownVisible(false);
        AppUtils.setRecipientDataText(listInputView.getLabelView(), item, -1, recipientData.country);
        listInputView.setDataText(text);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listInputView.rippleContainerLayout.setLayoutParams(lp);
        listInputView.dataEditTv.setSingleLine(false);
        listInputView.dataEditTv.setEllipsize(null);

        return listInputView;
    }


    /**
     * Keeps, in their original order, only accounts whose type and partner both match some layout
     * method, ignoring case. For example, an account of type "bank" with partner "abc" is kept if
     * a method has type "BANK" and partner "ABC", and dropped if only the type matches.
     */
    public final ArrayList<RecipientAccountInV4> filterAccounts(List<RecipientAccountInV4> accounts) {
        ArrayList<RecipientAccountInV4> filteredAccounts = new ArrayList<>();
        List<Method> methods = layoutModel.getMethods();

        // Either list being empty means nothing can match, so an empty list is returned at once.
        if (accounts.isEmpty() || methods.isEmpty()) {
            return filteredAccounts;
        }

        for (RecipientAccountInV4 account : accounts) {
            for (Method method : methods) {
                if (account.type.equalsIgnoreCase(method.getType()) && account.partner.equalsIgnoreCase(method.getPartner())) {
                    filteredAccounts.add(account);
                    // The break stops at the first matching method, so an account that matches
                    // several methods is still added only once.
                    break;
                }
            }
        }

        return filteredAccounts;
    }

    /**
     * Two transfers count as the same when creation time, source amount units and currency,
     * destination type and state are all equal; if either transfer is null the result is false, so
     * a null incoming transfer is never treated as already shown.
     */
    public final boolean isSameTransfer(Transfer newTransfer) {
        boolean result = false;
        if (transfer != null && newTransfer != null) {
            if (transfer.created.equals(newTransfer.created) &&
                    transfer.source_amount.units.equals(newTransfer.source_amount.units) &&
                    transfer.source_amount.currency.equals(newTransfer.source_amount.currency) &&
                    transfer.dest.type.equals(newTransfer.dest.type) &&
                    transfer.state.equals(newTransfer.state)) {

                result = true;
            }
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW_TYPE:
                HeaderViewHolder itemHolder = (HeaderViewHolder) holder;
                // The country code is resolved through the application's basic data to get both
                // the flag resource and the displayed country name.
                Country countryInfo = EmqApplication.instance.getBasicData().getCountryByCode(country);
                int flagResId = AppUtils.getFlagResId(countryInfo);
                itemHolder.countryFlagImg.setImageResource(flagResId);
                itemHolder.countryFlagImg.setBackgroundResource(0);
                itemHolder.countryNameTv.setText(countryInfo.name);

                // The full-name row appears only for China or Japan recipients who have both
                // native first and last legal names; for everyone else it is hidden with GONE so
                // it takes no space.
                if ((recipientData.country.equalsIgnoreCase(Country.CODE_CHN) || recipientData.country.equalsIgnoreCase(Country.CODE_JPN)) &&
                        !TextUtils.isEmpty(recipientData.native_legal_name_first) && !TextUtils.isEmpty(recipientData.native_legal_name_last)) {
                    itemHolder.legalNameView.rippleContainerLayout.setEnabled(false);
                    itemHolder.legalNameView.setEditBackgroundEnabled(false);
                    itemHolder.legalNameView.setDropDownVisible(false);
                    itemHolder.legalNameView.setLabelText(context.getString(R.string.recipient_data_full_name));
                    itemHolder.legalNameView.setDataText(recipientData.full_name);
                    itemHolder.legalNameView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.legalNameView.setVisibility(View.GONE);
                }

                // Holders are reused, so old rows are cleared before the layout items are rendered
                // again; without this the rows would pile up on each rebind.
                itemHolder.dataContainer.removeAllViews();
                for (RecipientDataItem item : layoutModel.getRecipientData()) {
                    // Keys containing "name" are never shown as rows in this container.
                    if (!item.getKey().contains("name")) {
                        try {
                            String key = item.getKey();
                            // The key is used as the name of a public field on the recipient data
                            // object and read by reflection; a missing field or a non-String value
                            // throws, is caught below, and that item is simply left out.
                            String text = (String) recipientData.getClass().getField(key).get(recipientData);
                            boolean using_select = false;
                            if (!TextUtils.isEmpty(item.getSource())) {
                                if(item.getSource().equals("data_list")){
                                    using_select = true;
                                }
                            }
                            // For items sourced from "data_list", the stored value is looked up in
                            // the localized option data and the result is shown in its place.
                            if(using_select){
                                text = (String) AppUtils.localizeRecipientData(item).get(text);
                            }
                            Timber.d("key: " + key + " value: " + text);
                            // Empty values produce no row, and PII-flagged values are masked only
                            // while maskPii is true.
                            if (!TextUtils.isEmpty(text)) {
                                if(item.isPii()){
                                    if(maskPii) {
                                        text = AppHelper.maskString(text);
                                    }
                                }
                                View dataView = createDataView(item, text);
                                itemHolder.dataContainer.addView(dataView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                itemHolder.titleLayout.setOnClickListener(new RefreshClickListener(this));

                // Three states: a spinner while loading with no transfer and no error yet shown;
                // the error text when a message exists and there is no transfer; otherwise the
                // transfer details. Once errorShown is true, a later loading period without a
                // transfer skips the spinner: with loading true, transfer null, errorShown true
                // and a non-empty errorMessage, the second branch shows the error again.
                if(loading && transfer==null && !errorShown) {
                    // INVISIBLE keeps the detail layout's space reserved while the overlay is
                    // shown.
                    itemHolder.detailLayout.setVisibility(View.INVISIBLE);
                    itemHolder.loadingStatusLayout.setVisibility(View.VISIBLE);
                    itemHolder.loadingProgressView.setVisibility(View.VISIBLE);
                    itemHolder.errorTv.setVisibility(View.GONE);
                } else if(!TextUtils.isEmpty(errorMessage) && transfer==null) {
                    itemHolder.detailLayout.setVisibility(View.INVISIBLE);
                    itemHolder.loadingStatusLayout.setVisibility(View.VISIBLE);
                    itemHolder.loadingProgressView.setVisibility(View.GONE);
                    itemHolder.errorTv.setVisibility(View.VISIBLE);
                    itemHolder.errorTv.setText(errorMessage);
                    errorShown = true;
                } else {
                    itemHolder.detailLayout.setVisibility(View.VISIBLE);
                    itemHolder.loadingStatusLayout.setVisibility(View.GONE);

                    itemHolder.dateTv.setText(AppUtils.formatUtcDate(transfer.created, "MM/dd"));
                    int typeIcon = AppUtils.getPaymentTypeIcon(transfer.dest.type);
                    // -1 means there is no icon for this payment type, and the image view keeps
                    // whatever it showed before.
                    if (typeIcon != -1) {
                        itemHolder.methodTypeImg.setImageResource(typeIcon);
                    }
                    final String methodSummary = AppUtils.getTransferDestinationSummary(transfer, banks);
                    itemHolder.methodTv.setText(methodSummary);
                    String amount = context.getString(R.string.transaction_listitem_amount, transfer.source_amount.units, transfer.source_amount.currency);
                    itemHolder.amountTv.setText(amount);
                    // Cancelled and expired transfers, in any letter case, show the error icon
                    // instead of a state icon; statusIcon is left unchanged in that branch.
                    if (transfer.state.equalsIgnoreCase("cancelled") || transfer.state.equalsIgnoreCase("expired")) {
                        itemHolder.statusErrorIcon.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.statusErrorIcon.setVisibility(View.INVISIBLE);
                        itemHolder.statusIcon.setImageResource(AppUtils.getTransferStatusIcon(transfer.state));
                    }
                    itemHolder.detailLayout.setOnClickListener(new EditClickListener(this));
                    errorShown = true;
                }
                break;

            case FOOTER_VIEW_TYPE:
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.addBtn.setOnClickListener(new ListClickListener(this));
                break;

            case ITEM_VIEW_TYPE:
                // Card positions start at 1 because position 0 is the header, so position 1 shows
                // accounts[0]; with 3 accounts, positions 1 to 3 are cards and 4 is the footer.
                final RecipientAccountInV4 item = accounts.get(position - 1);
                CardViewHolder cardHolder = (CardViewHolder) holder;
                cardHolder.moreBtn.setOnClickListener(new MenuClickListener(this, item));

                cardHolder.methodTypeTv.setText((CharSequence) AppUtils.resolvePaymentMethodName(item.type, item.partner, country).first);

                int typeIcon = AppUtils.getPaymentTypeIcon(item.type);
                if (typeIcon != -1) {
                    cardHolder.typeImg.setImageResource(typeIcon);
                }

                // add fields

                Method method = methodHelper.findMethod(item.type, item.partner);
                // The method matching this account's type and partner supplies the ordered field
                // list; if none is found, the card shows no field lines once its container is
                // cleared.
                cardHolder.textContainer.removeAllViews();
                if(method != null) {
                    for(int i=0; i<method.getData().size(); i++) {
                        RecipientDataItem dataItem = (RecipientDataItem) method.getData().get(i);
                        // Each field value is resolved from the account's data for this country;
                        // empty values are skipped, but the last-item flag still depends on the
                        // field's index, not on the last line actually added.
                        String text = methodHelper.resolveValue(dataItem, item.data, country);
                        if(!TextUtils.isEmpty(text)) {
                            LinearLayout parent = cardHolder.textContainer;
                            TextView textView = methodHelper.createDataTextView(context, text, (i == method.getData().size() - 1));
                            parent.addView(textView);
                        }
                    }
                }
                // click actions
                cardHolder.sendMoneyBtn.setOnClickListener(new AccountClickListener(this, item));
                // in selection mode the button selects the account instead of sending money
                if(mode==1102) {
                    cardHolder.mSendMoneyButtonText.setText(R.string.button_text_select);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW_TYPE;
        } else if (position == getItemCount() - 1) {
            return FOOTER_VIEW_TYPE;
        } else {
            return ITEM_VIEW_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer are always present, so the count is the number of filtered accounts
        // plus 2; the empty branch gives the same result.
        if(accounts.size() == 0) {
            return 2;
        } else {
            return accounts.size() + 2;
        }
    }

    /**
     * Only position 0 is rebound, since the loading flag affects only the header's transaction
     * area.
     */
    public void setLoading(boolean status) {
        loading = status;
        notifyItemChanged(0);
    }

    /**
     * A transfer equal to the one already shown is ignored entirely, including its banks and error
     * message; otherwise all three are stored and setLoading(false) clears the loading flag and
     * rebinds the header.
     */
    public void setTransfer(Transfer newTransfer, List<Bank> banks, String errorMessage) {
        Timber.d("isTheSameTransfer: "+isSameTransfer(newTransfer));
        if(!isSameTransfer(newTransfer)) {
            transfer = newTransfer;
            this.banks = banks;
            this.errorMessage = errorMessage;
            setLoading(false);
        }
    }

    /**
     * Refilters the new recipient's accounts and rebinds every position; the layout model and
     * field resolver keep the ones chosen in the constructor.
     */
    public void setRecipientData (RecipientDataInV4 data) {
        recipientData = data;
        this.accounts = new ArrayList<>(filterAccounts(recipientData.accounts));
        country = recipientData.country;
        notifyDataSetChanged();
    }

    /**
     * Holds the header's views; ButterKnife.bind fills these public fields from the header layout
     * when the holder is created.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recipient_info_img_country_icon)
        public CircularImageView countryFlagImg;
        @BindView(R.id.recipient_info_tv_country)
        public TextView countryNameTv;
        @BindView(R.id.recipient_info_layout_legal_name)
        public ListInputView legalNameView;
        @BindView(R.id.recipient_info_layout_data_container)
        public LinearLayout dataContainer;
        @BindView(R.id.recipient_info_layout_latest_transaction_container)
        public ViewGroup lastTransactionContainer;

        @BindView(R.id.latest_transaction_layout_title)
        public ViewGroup titleLayout;
        @BindView(R.id.latest_transaction_layout_detail_inner)
        public ViewGroup innerDetailLayout;
        @BindView(R.id.latest_transaction_layout_detail)
        public ViewGroup detailLayout;

        @BindView(R.id.latest_transaction_tv_date)
        public TextView dateTv;
        @BindView(R.id.latest_transaction_img_method)
        public ImageView methodTypeImg;
        @BindView(R.id.latest_transaction_tv_method)
        public TextView methodTv;
        @BindView(R.id.latest_transaction_tv_amount)
        public TextView amountTv;
        @BindView(R.id.status_icon) public ImageView statusIcon;
        @BindView(R.id.status_error_icon) public ImageView statusErrorIcon;

        @BindView(R.id.latest_transaction_layout_loading_status)
        public ViewGroup loadingStatusLayout;
        @BindView(R.id.latest_transaction_loading_progress_view)
        public LoadingProgressView loadingProgressView;
        @BindView(R.id.latest_transaction_tv_error)
        public TextView errorTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * As an inner class, the footer holder reads the adapter's context to set its label once at
     * creation; the label is not set again on bind.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.payment_method_card_footer_btn_add)
        public RelativeLayout addBtn;
        @BindView(R.id.payment_method_card_footer_tv_add)
        public TextView addTv;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            addTv.setText(context.getString(R.string.recipient_add_payment_info_title));
        }
    }

    /**
     * Holds one account card's views; binding fills them at construction, and onBindViewHolder
     * sets their content and listeners on every bind.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.payment_method_card_btn_more)
        public View moreBtn;
        @BindView(R.id.payment_method_card_btn_send_money)
        public View sendMoneyBtn;
        @BindView(R.id.payment_method_card_text_method_type)
        public TextView methodTypeTv;
        @BindView(R.id.payment_method_card_container_text)
        public LinearLayout textContainer;
        @BindView(R.id.payment_method_card_img)
        public ImageView typeImg;
        @BindView(R.id.send_money_button_text)
        public TextView mSendMoneyButtonText;

        public CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Account callbacks keyed by index; an instance can be stored in accountActionListener.
     */
    public interface AccountActionListener {
        void onAccountSelected(int index);
        void onAccountRemoved(int index);
    }

    /**
     * Callbacks for a tapped transfer and for the add action; an instance can be stored in
     * transferActionListener.
     */
    public interface TransferActionListener {
        void onTransferClicked(Transfer transfer);
        void onAddClicked();
    }

    public interface DetailClickListener {
        void onDetailClicked();
    }
}
