/*
 * Connects every view field of ItemViewHolder, the full transaction row, to its view in the
 * inflated listitem_transaction layout when the holder's constructor calls ButterKnife.bind. Each
 * lookup uses findRequiredView, which throws if the id is absent from the row. Every field except
 * containerLayout also goes through castView, which throws if the found view has another type. The
 * quoted field name goes into those error messages. unbind holds no cleanup, so the fields keep
 * their views after it is called.
 */
package com.fenritro.emqapp2.ui.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class TransactionListRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder
{
	public TransactionListRecyclerViewAdapter$ItemViewHolder_ViewBinding(
			TransactionListRecyclerViewAdapter.ItemViewHolder target,
			View source)
	{
		// There is no castView here because the field is typed View, which findRequiredView
		// already returns.
		target.containerLayout = Utils.findRequiredView(source, R.id.listitem_transaction_container,
				"field 'containerLayout'");
		target.amountTv = Utils.castView(
				Utils.findRequiredView(source, R.id.listitem_transaction_tv_amount,
						"field 'amountTv'"),
				R.id.listitem_transaction_tv_amount, "field 'amountTv'", TextView.class);
		target.nameTv = Utils.castView(
				Utils.findRequiredView(source, R.id.listitem_transaction_tv_recipient_name,
						"field 'nameTv'"),
				R.id.listitem_transaction_tv_recipient_name, "field 'nameTv'", TextView.class);
		target.statusTv = Utils.castView(
				Utils.findRequiredView(source, R.id.listitem_transaction_tv_status, "field 'statusTv'"),
				R.id.listitem_transaction_tv_status, "field 'statusTv'", TextView.class);
		// The view with this id must be a CircularImageView, not just any ImageView, or castView
		// throws.
		target.avatarImg = Utils.castView(
				Utils.findRequiredView(source, R.id.listitem_transaction_img_avatar, "field 'avatarImg'"),
				R.id.listitem_transaction_img_avatar, "field 'avatarImg'", CircularImageView.class);
		target.methodTypeImg = Utils.castView(
				Utils.findRequiredView(source, R.id.listitem_transaction_img_type, "field 'methodTypeImg'"),
				R.id.listitem_transaction_img_type, "field 'methodTypeImg'", ImageView.class);
		target.dateTv = Utils.castView(
				Utils.findRequiredView(source, R.id.listitem_transaction_tv_date, "field 'dateTv'"),
				R.id.listitem_transaction_tv_date, "field 'dateTv'", TextView.class);
		target.mStatusIcon = Utils.castView(
				Utils.findRequiredView(source, R.id.status_icon, "field 'mStatusIcon'"),
				R.id.status_icon, "field 'mStatusIcon'", ImageView.class);
		target.mStatusErrorIcon = Utils.castView(
				Utils.findRequiredView(source, R.id.status_error_icon, "field 'mStatusErrorIcon'"),
				R.id.status_error_icon, "field 'mStatusErrorIcon'", ImageView.class);
	}

	@Override
	public void unbind()
	{
	}
}
