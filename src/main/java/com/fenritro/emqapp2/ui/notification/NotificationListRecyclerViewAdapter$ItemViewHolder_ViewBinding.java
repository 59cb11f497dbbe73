/*
 * Fills each of the seven view fields of the adapter's item holder from one row view. For each
 * field, the required view with the matching id is found and cast to the field's widget type, and
 * a missing view or a wrong type fails with an error naming the field. unbind is empty, so the
 * holder keeps its references.
 */
package com.fenritro.emqapp2.ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

public class NotificationListRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public NotificationListRecyclerViewAdapter$ItemViewHolder_ViewBinding(
      NotificationListRecyclerViewAdapter.ItemViewHolder target, View source) {
    // This checkbox is shown only in delete mode, where it toggles selection.
    target.deleteChkBox = Utils.castView(Utils.findRequiredView(source, R.id.listitem_notification_chkbox_delete, "field 'deleteChkBox'"), R.id.listitem_notification_chkbox_delete, "field 'deleteChkBox'", AppCompatCheckBox.class);
    // This dot is shown while the notification is unread.
    target.unreadImg = Utils.castView(Utils.findRequiredView(source, R.id.listitem_notification_img_unread, "field 'unreadImg'"), R.id.listitem_notification_img_unread, "field 'unreadImg'", ImageView.class);
    target.titleTv = Utils.castView(Utils.findRequiredView(source, R.id.listitem_notification_tv_title, "field 'titleTv'"), R.id.listitem_notification_tv_title, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.castView(Utils.findRequiredView(source, R.id.listitem_notification_tv_content, "field 'contentTv'"), R.id.listitem_notification_tv_content, "field 'contentTv'", TextView.class);
    target.dateTv = Utils.castView(Utils.findRequiredView(source, R.id.listitem_notification_tv_date, "field 'dateTv'"), R.id.listitem_notification_tv_date, "field 'dateTv'", TextView.class);
    // The detail text and the arrow below are shown only for notifications with an action item,
    // and only in normal mode.
    target.detailTv = Utils.castView(Utils.findRequiredView(source, R.id.listitem_notification_tv_detail, "field 'detailTv'"), R.id.listitem_notification_tv_detail, "field 'detailTv'", TextView.class);
    target.nextImg = Utils.castView(Utils.findRequiredView(source, R.id.listitem_notification_img_next, "field 'nextImg'"), R.id.listitem_notification_img_next, "field 'nextImg'", ImageView.class);
  }
  @Override
  public void unbind() {
  }
}
