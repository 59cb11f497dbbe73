/*
 * Shows recipients in a RecyclerView, one row per list entry, each with an avatar, an optional
 * country flag and a display name. onCreateViewHolder inflates a row and binds its views through
 * ListItemHolder, and onBindViewHolder fills them from the recipient at that position. The list
 * reference is stored as given, so whoever changes its contents must also notify the adapter.
 */
package com.fenritro.emqapp2.ui.recipient2.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public class RecipientListAdapter  extends RecyclerView.Adapter {
    /**
     * Must be non-null, since getItemCount, getItemId and onBindViewHolder read it directly.
     */
    public List<RecipientDataInV4> recipients;
    public Context context;
    public View.OnClickListener itemClickListener;

    public RecipientListAdapter(Context context, List<RecipientDataInV4> recipients, View.OnClickListener itemClickListener) {
        this.recipients = recipients;
        this.context = context;
        this.itemClickListener = itemClickListener;
        // Stable ids come from each recipient's id, so ids should be unique within the list;
        // RecyclerView treats two rows with equal ids as the same item.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return recipients.size();
    }

    @Override
    public long getItemId(int position) {
        return recipients.get(position).id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItemHolder itemHolder = (ListItemHolder) holder;
        RecipientDataInV4 recipient = recipients.get(position);

        // Visibility is set again on every bind because holders are recycled between positions.
        itemHolder.imageView.setVisibility(View.VISIBLE);
        AppUtils.loadAvatar(itemHolder.imageView, recipient.avatar_thumb);

        ImageView flagView = itemHolder.flagImg;
        // A result of 0 means there is no flag drawable for that country, so the flag view is
        // removed with GONE instead of being left blank.
        int flagResId = AppUtils.getFlagResIdByCountryCode(recipient.country);
        if (flagResId != 0) {
            flagView.setImageResource(flagResId);
            flagView.setVisibility(View.VISIBLE);
        } else {
            flagView.setVisibility(View.GONE);
        }

        itemHolder.textView.setText(AppUtils.getRecipientV4Name(recipient));
        // The recipient and an account index of 0 are stored as tags on the container, which is
        // the view handed to the shared click listener, so a click can be tied back to its row.
        itemHolder.container.setTag(R.id.view_tag_recipient, recipient);
        itemHolder.container.setTag(R.id.view_tag_account_index, 0);
        itemHolder.container.setOnClickListener(itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_country_with_flag, parent, false);
        return new ListItemHolder(view);
    }

    public class ListItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public CircularImageView imageView;
        @BindView(R.id.flag)
        public CircularImageView flagImg;
        @BindView(R.id.title)
        public TextView textView;
        @BindView(R.id.container)
        public ViewGroup container;

        public ListItemHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
