/*
 * Shows a list of transfers grouped into month sections, each with a date header and one row per
 * transfer. runWith fills the shared dates list and transfersByDate map, and the
 * SectionedRecyclerViewAdapter callbacks read them back. getSectionCount and
 * getItemCountForSection size the list, and the bind methods look up a transfer by section index
 * and position within that section. The viewType passed to the constructor picks one row style for
 * the whole list. The full row shows recipient, avatar and status text, the compact row shows a
 * destination summary, and each style sets its own status icons and click handling.
 */
package com.fenritro.emqapp2.ui.transaction;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.utils.AppUtils;
import app.transaction.TransactionItemClickListener;
import app.transaction.TransactionItemSelectListener;
import app.transaction.TransferClickListener;
import app.util.AppHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sectioned.SectionedRecyclerViewAdapter;

public class TransactionListRecyclerViewAdapter extends SectionedRecyclerViewAdapter
{
    public Context context;
    /**
     * This value is fixed for the adapter's life. Both onCreateItemViewHolder and
     * onBindItemViewHolder test it the same way, and they must agree or the holder cast in the
     * bind step fails.
     */
    public int viewType;
    public TransactionClickListener listener;

    /**
     * Maps each month label to its transfers in input order; a HashMap keeps no key order, so the
     * section order lives in dates.
     */
    public HashMap<String, List<Transfer>> transfersByDate;
    /**
     * Holds month labels in order of first appearance, and section i shows
     * transfersByDate.get(dates.get(i)). Every label here must be a key in the map, or the lookups
     * in getItemCountForSection and onBindItemViewHolder throw NullPointerException.
     */
    public List<String> dates;

    public TransactionListRecyclerViewAdapter(Context context, int viewType)
    {
        this.context = context;
        this.viewType = viewType;
        
        // Both start empty, so the list shows zero sections until runWith is called.
        dates = new ArrayList<>();
        transfersByDate = new HashMap<>();
    }

	@Override
    public int getSectionCount()
    {
        return dates.size();
    }

    @Override
    public int getItemCountForSection(int section)
    {
        // runWith only creates a section while adding its first transfer, so this count is at
        // least 1 for every listed section.
        return transfersByDate.get(dates.get(section)).size();
    }

    @Override
    public FooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent)
    {
        // The footer is a bare View with no content, so nothing is drawn below a section's rows.
        View footerHolder = new View(parent.getContext());
        footerHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new FooterViewHolder(footerHolder);
    }

    @Override
    public SectionedRecyclerViewAdapter.HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType)
    {
        // The viewType parameter is ignored, so every header uses the same layout.
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_transaction_header, parent, false);
        return new HeaderViewHolder(headerView);
    }


    @Override
    public SectionedRecyclerViewAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
    {
        // The choice below reads the field this.viewType, not the viewType parameter, so all rows
        // share one layout.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemRootView;

        // View types 0 and 2 use the full transaction row, all others the compact row
        if(this.viewType == 0 || this.viewType == 2)
        {
            itemRootView = inflater.inflate(R.layout.listitem_transaction, parent, false);
            return new ItemViewHolder(itemRootView);
        }
        else
        {
            itemRootView = inflater.inflate(R.layout.listitem_recipient_info_latest_transaction_detail, parent, false);
            return new SimpleItemViewHolder(itemRootView);
        }
    }

    @Override
    public void onBindSectionHeaderViewHolder(SectionedRecyclerViewAdapter.HeaderViewHolder holder, int section, int position)
    {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        // Clearing the listener makes sure a header never responds to taps, even if its recycled
        // view had one before.
        headerHolder.itemView.setOnClickListener(null);

        headerHolder.dateTv.setText(dates.get(section));

        headerHolder.itemView.setBackgroundResource(android.R.color.white);
    }

    @Override
    public void onBindItemViewHolder(SectionedRecyclerViewAdapter.ItemViewHolder holder, int section, int relativePosition, int position)
    {
        // relativePosition indexes the section's own list, not the whole adapter; for example, a
        // section with 3 transfers receives relativePosition 0 to 2.
        final Transfer transfer = transfersByDate.get(dates.get(section)).get(relativePosition);

        if(this.viewType == 0 || this.viewType == 2)
        {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.nameTv.setText(AppUtils.getTransferRecipientName(transfer.dest.recipient_data));
            // The transaction_listitem_amount string is filled with the formatted units first and
            // then the currency code.
            itemHolder.amountTv.setText(context.getString(R.string.transaction_listitem_amount,
                    AppHelper.formatAmount(transfer.source_amount.units, transfer.source_amount.currency),
                    transfer.source_amount.currency));
            // Only the day is shown here, because the month and year appear in the section header
            // above.
            itemHolder.dateTv.setText(AppUtils.formatUtcDate(transfer.created, "dd"));

            String avatarUrl = EmqApplication.instance.getRecipientAvatar(transfer.dest.recipient_id);
            if (!TextUtils.isEmpty(avatarUrl))
            {
                Glide.with(context).load(avatarUrl).into(itemHolder.avatarImg);
            }
            else
            {
                // Clearing the bitmap keeps a recycled row from still showing the avatar of the
                // transfer it held before.
                itemHolder.avatarImg.setImageBitmap(null);
            }

            int typeIcon = AppUtils.getPaymentTypeIcon(transfer.dest.type);
            // A result of -1 means there is no icon for this destination type, and the image is
            // left unchanged.
            if (typeIcon != -1)
            {
                itemHolder.methodTypeImg.setImageResource(typeIcon);
            }

            // statusTv is set before the icon logic below, because the expired payin case there
            // hides it again.
            if (transfer.state.equalsIgnoreCase("payin"))
            {
                itemHolder.statusTv.setVisibility(View.VISIBLE);
                itemHolder.statusTv.setText(R.string.transaction_detail_flow_waiting);
                itemHolder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.colorError));
            }
            else
            {
                itemHolder.statusTv.setVisibility(View.GONE);
            }


            // For example, state cancelled shows the error icon and leaves mStatusIcon unchanged.
            // simplified_state payin with a past expiry_time shows the error icon and hides
            // statusTv. Any other case makes the error icon INVISIBLE, which keeps its space, and
            // sets mStatusIcon from simplified_state.
            if (transfer.state.equalsIgnoreCase("cancelled") || transfer.state.equalsIgnoreCase("expired"))
            {
                itemHolder.mStatusErrorIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                if (transfer.simplified_state.equalsIgnoreCase("payin"))
                {
                    // The null and empty checks guard isExpired; a transfer with no info or an
                    // empty expiry_time counts as not expired.
                    if (transfer.info != null && !TextUtils.isEmpty(transfer.info.expiry_time) && AppUtils.isExpired(transfer.info.expiry_time))
                    {
                        itemHolder.mStatusErrorIcon.setVisibility(View.VISIBLE);
                        itemHolder.statusTv.setVisibility(View.GONE);
                    }
                    else
                    {
                        itemHolder.mStatusErrorIcon.setVisibility(View.INVISIBLE);
                        itemHolder.mStatusIcon.setImageResource(AppUtils.getTransferStatusIcon(transfer.simplified_state));
                    }

                }
                else
                {
                    itemHolder.mStatusErrorIcon.setVisibility(View.INVISIBLE);
                    itemHolder.mStatusIcon.setImageResource(AppUtils.getTransferStatusIcon(transfer.simplified_state));
                }
            }

            // The click handler receives both this adapter and the transfer it was bound for.
            itemHolder.containerLayout.setOnClickListener(new TransferClickListener(this, transfer));
        }
        else
        {
            SimpleItemViewHolder simpleItemHolder = (SimpleItemViewHolder) holder;
            simpleItemHolder.dateTv.setText(AppUtils.formatUtcDate(transfer.created, "MM/dd"));

            int typeIcon = AppUtils.getPaymentTypeIcon(transfer.dest.type);
            if (typeIcon != -1)
            {
                simpleItemHolder.methodTypeImg.setImageResource(typeIcon);
            }

            simpleItemHolder.methodTv.setText(AppUtils.getTransferDestinationSummary(transfer, new ArrayList<>()));

            simpleItemHolder.amountTv.setText(context.getString(R.string.transaction_listitem_amount,
                    AppHelper.formatAmount(transfer.source_amount.units, transfer.source_amount.currency),
                    transfer.source_amount.currency));

            // A transfer missing either state string gets the error icon and no click handler.
            if (!TextUtils.isEmpty(transfer.state) && !TextUtils.isEmpty(transfer.simplified_state))
            {
                if (transfer.state.equalsIgnoreCase("cancelled") || transfer.state.equalsIgnoreCase("expired"))
                {
                    simpleItemHolder.statusErrorIcon.setVisibility(View.VISIBLE);
                    // Cancelled and expired rows stay tappable, but through
                    // TransactionItemClickListener instead of the select listener used for live
                    // transfers.
                    simpleItemHolder.itemView.setOnClickListener(new TransactionItemClickListener(this, transfer));

                }
                else
                {
                    // Only these five simplified states count as live. For them the icon is chosen
                    // from transfer.state, whereas the full row chooses it from simplified_state.
                    if (transfer.simplified_state.equalsIgnoreCase("review") ||
                            transfer.simplified_state.equalsIgnoreCase("payin") ||
                            transfer.simplified_state.equalsIgnoreCase("payout") ||
                            transfer.simplified_state.equalsIgnoreCase("sent") ||
                            transfer.simplified_state.equalsIgnoreCase("finished"))
                    {
                        simpleItemHolder.statusErrorIcon.setVisibility(View.INVISIBLE);
                        simpleItemHolder.statusIcon.setImageResource(AppUtils.getTransferStatusIcon(transfer.state));
                        simpleItemHolder.itemView.setOnClickListener(new TransactionItemSelectListener(this, transfer));

                    }
                    else
                    {
                        simpleItemHolder.statusErrorIcon.setVisibility(View.VISIBLE);
                        // The listener is cleared so that a recycled row cannot keep the handler
                        // of a previous transfer.
                        simpleItemHolder.itemView.setOnClickListener(null);
                    }
                }
            }
            else
            {
                simpleItemHolder.statusErrorIcon.setVisibility(View.VISIBLE);
                simpleItemHolder.itemView.setOnClickListener(null);
            }
        }
    }

    public static class HeaderViewHolder extends SectionedRecyclerViewAdapter.HeaderViewHolder
    {
        @BindView(R.id.listitem_transaction_header_tv_date)
        public TextView dateTv;

        public HeaderViewHolder(View itemRootView)
        {
            super(itemRootView);
            // ButterKnife.bind fills dateTv through the matching _ViewBinding class, and it throws
            // if the layout lacks that view.
            ButterKnife.bind(this, itemRootView);
        }
    }

    
    /**
     * Holds the views of the full row; the fields are public so that the binding class and
     * onBindItemViewHolder can reach them.
     */
    public static class ItemViewHolder extends SectionedRecyclerViewAdapter.ItemViewHolder
    {
    	@BindView(R.id.listitem_transaction_container)
    	public View containerLayout;
        @BindView(R.id.listitem_transaction_tv_amount)
        public TextView amountTv;
        @BindView(R.id.listitem_transaction_tv_recipient_name)
        public TextView nameTv;
        @BindView(R.id.listitem_transaction_tv_status)
        public TextView statusTv;
		@BindView(R.id.listitem_transaction_img_avatar)
		public CircularImageView avatarImg;
		@BindView(R.id.listitem_transaction_img_type)
		public ImageView methodTypeImg;
		@BindView(R.id.listitem_transaction_tv_date)
		public TextView dateTv;
		@BindView(R.id.status_icon)
		public ImageView mStatusIcon;
		@BindView(R.id.status_error_icon)
		public ImageView mStatusErrorIcon;

        public ItemViewHolder(View itemRootView)
        {
            super(itemRootView);
            ButterKnife.bind(this, itemRootView);

        }
    }

    /**
     * Holds the views of the compact row, which is used when viewType is neither 0 nor 2.
     */
    public static class SimpleItemViewHolder extends SectionedRecyclerViewAdapter.ItemViewHolder
    {
        @BindView(R.id.latest_transaction_layout_detail_inner)
        public ViewGroup innerDetailLayout;
        @BindView(R.id.latest_transaction_tv_date)
        public TextView dateTv;
        @BindView(R.id.latest_transaction_img_method)
        public ImageView methodTypeImg;
        @BindView(R.id.latest_transaction_tv_method)
        public TextView methodTv;
        @BindView(R.id.latest_transaction_tv_amount)
        public TextView amountTv;
        @BindView(R.id.status_icon)
        public ImageView statusIcon;
        @BindView(R.id.status_error_icon)
        public ImageView statusErrorIcon;

        public SimpleItemViewHolder(View itemRootView)
        {
            super(itemRootView);
            ButterKnife.bind(this, itemRootView);

        }
    }

    /**
     * Groups the transfers by month, in list order, and redraws.
     */
    public void runWith(List<Transfer> transfers)
    {
        // Both structures are cleared first, so each call replaces the content instead of adding
        // to it; an empty list leaves zero sections.
        dates.clear();
        transfersByDate.clear();
        for (Transfer transfer : transfers)
        {
            // The label includes the year, so the same month in two different years becomes two
            // sections. For example, transfers in months A, B, A give section A (first and third
            // transfer) and then section B (second transfer).
            String date = AppUtils.formatUtcDate(transfer.created, "MMM, yyyy");
            if (!transfersByDate.containsKey(date))
            {
                dates.add(date);
                transfersByDate.put(date, new ArrayList<>());
            }
            transfersByDate.get(date).add(transfer);
        }
        // Every section is redrawn, since the positions of all headers and rows may have shifted.
        notifyDataSetChanged();
    }

    /**
     * This callback is for a tapped transfer, and the adapter holds one in its public listener
     * field.
     */
    public interface TransactionClickListener
    {
        void onTransactionClick(Transfer transfer);
    }
}
