/*
 * Shows a list of notifications, with one row type, in either normal mode or delete mode. The list
 * and its read flags come in through setNotifications. In delete mode each row shows a checkbox
 * whose listener updates selectedNotifications, and setDeleteMode and selectAll reset that
 * selection and report its size to countListener. removeDeletedItems drops the selected entries
 * from the shown list. countListener is not set by the constructor, so it must be assigned before
 * setDeleteMode or selectAll is called.
 */
package com.fenritro.emqapp2.ui.notification;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppUtils;
import app.notification.NotificationActionListener;
import app.notification.NotificationCheckListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.FullNotification;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class NotificationListRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Only 0 and 1 are set here; binding treats any value other than 0 as delete mode.
     */
    public int mode;   // 1--DELETE_MODE; 0-NORMAL_MODE

    public Context context;
    public DetailClickListener detailListener;
    public CountChangeListener countListener;

    public List<FullNotification> notifications;
    /**
     * Entries are matched by equals through contains and removeAll.
     */
    public List<FullNotification> selectedNotifications; // for deleting

    /**
     * Keyed by notification id; an id missing from the map counts as unread when binding.
     */
    public HashMap<String, Boolean> readStatus;

    public NotificationListRecyclerViewAdapter(Context context) {
        this.context = context;
        this.notifications = new ArrayList<>();
        this.selectedNotifications = new ArrayList<>();
        this.mode = 0;
        this.readStatus = new HashMap<>();
    }

    public void setDeleteMode(boolean enable) {
        mode = enable ? 1 : 0;
        Timber.d("enableDeleteMode: " + enable + " mode:" + mode);
        // Each switch, on or off, starts with an empty selection and reports a count of 0.
        selectedNotifications.clear();
        countListener.onCountChanged(0);
        notifyDataSetChanged();
    }

    public int getMode(){
        Timber.d("mode:"+ mode);
        return mode;
    }

    /**
     * With true, every current notification is selected; either way the new size is reported.
     */
    public void selectAll(boolean isSelectAll){
        selectedNotifications.clear();
        if(isSelectAll){
            selectedNotifications.addAll(notifications);
        }
        countListener.onCountChanged(selectedNotifications.size());
        notifyDataSetChanged();
    }

    /**
     * Shows a new list with its read flags.
     */
    public void setNotifications(List<FullNotification> notifications, HashMap<String, Boolean> readStatus) {
        // A copy is kept, so removeDeletedItems changes only this list and not the caller's.
        this.notifications = new ArrayList<>(notifications);
        // The map itself is kept, not copied.
        this.readStatus = readStatus;
        notifyDataSetChanged();
    }

    /**
     * Drops the selected notifications from the list once they are sent for deletion.
     */
    public void removeDeletedItems() {
        // The selection is not cleared here; it lasts until the next setDeleteMode or selectAll.
        notifications.removeAll(selectedNotifications);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder_, int position) {
        final ItemViewHolder holder = (ItemViewHolder) holder_;


        final FullNotification notification = notifications.get(position);

        if (mode == 0) {
            holder.deleteChkBox.setVisibility(View.GONE);
        } else {
            holder.deleteChkBox.setVisibility(View.VISIBLE);
            // The new listener is attached before setChecked, so restoring a recycled checkbox's
            // state can't reach a listener left over from the row's previous notification.
            holder.deleteChkBox.setOnCheckedChangeListener(new NotificationCheckListener(this, notification));
            holder.deleteChkBox.setChecked(selectedNotifications.contains(notification));
        }
        Timber.d("deleteItemList.size: " + selectedNotifications.size());

        boolean isRead = false;
        try{
            // get returns a Boolean. For an id not in the map it is null, and unboxing it throws,
            // which is caught here, leaving isRead false.
            isRead = readStatus.get(notification.id);
        }catch(Exception e){
            e.printStackTrace();
        }

        CalligraphyTypefaceSpan tf;
        // Unread rows show the dot and a semibold title. Read rows hide the dot while keeping its
        // space, and use the regular weight.
        holder.unreadImg.setVisibility(isRead ? View.INVISIBLE : View.VISIBLE);
        if (isRead) {
            tf = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), "fonts/OpenSans-Regular.ttf"));
        } else {
            tf = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), "fonts/OpenSans-Semibold.ttf"));
        }

        String notificationTitle;
        // The subject No Subject, in any letter case, is replaced by the localized default title.
        if(notification.subject.equalsIgnoreCase("No Subject")){
            notificationTitle = context.getString(R.string.notification_content_default_title);
        }else{
            notificationTitle = notification.subject;
        }

        SpannableString titleSpannableString = new SpannableString(notificationTitle);
        // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the span covers the whole title.
        titleSpannableString.setSpan(tf, 0 /* start */, notificationTitle.length(), 33);
        holder.titleTv.setText(titleSpannableString);

        holder.contentTv.setText(notification.message);
        // timestamp is in seconds. Casting to long before multiplying by 1000 keeps the
        // milliseconds from overflowing int; for example, 1,700,000,000 s gives 1,700,000,000,000
        // ms.
        holder.dateTv.setText(DateFormat.format(AppUtils.getKycDatePattern(), (long) notification.timestamp * 1000).toString());


        if (TextUtils.isEmpty(notification.item)) {
            holder.detailTv.setVisibility(View.INVISIBLE);
            // Clearing the listener keeps a recycled row from acting on a previous notification's
            // item.
            holder.detailTv.setOnClickListener(null);
            holder.nextImg.setVisibility(View.INVISIBLE);
        } else {
            // item is read as action:key, so it must contain a colon, since index 1 is read. For
            // open:42 the action is open and the key is 42; any part after a second colon is
            // ignored.
            String action = notification.item.split(":")[0];
            String key = notification.item.split(":")[1];
            // The detail link works only in normal mode; in delete mode it is hidden and has no
            // listener.
            if (mode == 0) {
                holder.detailTv.setVisibility(View.VISIBLE);
                holder.detailTv.setOnClickListener(new NotificationActionListener(this, action, key));
                holder.nextImg.setVisibility(View.VISIBLE);
            } else {
                holder.detailTv.setVisibility(View.INVISIBLE);
                holder.detailTv.setOnClickListener(null);
                holder.nextImg.setVisibility(View.INVISIBLE);
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches it.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_notification, parent, false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.listitem_notification_chkbox_delete) public AppCompatCheckBox deleteChkBox;
        @BindView(R.id.listitem_notification_img_unread) public ImageView unreadImg;

        @BindView(R.id.listitem_notification_tv_title) public TextView titleTv;
        @BindView(R.id.listitem_notification_tv_content) public TextView contentTv;
        @BindView(R.id.listitem_notification_tv_date) public TextView dateTv;
        @BindView(R.id.listitem_notification_tv_detail) public TextView detailTv;
        @BindView(R.id.listitem_notification_img_next) public ImageView nextImg;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface DetailClickListener {
        void onDetailClick(String action, String key);
    }

    /**
     * Called with the number of selected notifications.
     */
    public interface CountChangeListener {
        void onCountChanged(int count);
    }
}
