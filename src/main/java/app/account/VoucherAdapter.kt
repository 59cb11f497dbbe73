/*
 * Shows customer rewards as voucher rows in a RecyclerView. onCreateViewHolder inflates a row, and
 * its ViewHolder looks up the icon and two text views once. onBindViewHolder then fills those
 * views from the reward at the bound position.
 */
package app.account

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.common.utils.AppUtils
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.CustomerReward

/**
 * Voucher List Adapter
 *
 */
internal class VoucherAdapter(private val context: Context, private val rewards: List<CustomerReward>) : androidx.recyclerview.widget.RecyclerView.Adapter<VoucherAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return rewards.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = rewards[position]
        // A reward with a null or empty from_referee names the recipient, while any other value
        // gets the fixed friends-transfer text.
        if (item.from_referee.isNullOrEmpty()) {
            holder.descTv.text = String.format(context.getString(R.string.transfer_to), item.info.recipient)
        } else {
            holder.descTv.text = context.getString(R.string.voucher_friends_transfer_desc)
        }
        // The expiry date is formatted for display and then put into the prefix string.
        holder.expiredDateTv.text = String.format(context.getString(R.string.promocode_expire_date_string_prefix), AppUtils.formatDateForDisplay(context, item.expires))
        // Expired vouchers tint the icon with the content text color, and live ones with the
        // primary color.
        val expired = AppUtils.isExpired(item.expires)
        val color = if (expired) {
            ContextCompat.getColor(context, R.color.textColorContent)
        } else {
            ContextCompat.getColor(context, R.color.colorPrimary)
        }
        ImageViewCompat.setImageTintList(holder.pointIcon, ColorStateList.valueOf(color))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        // The row is inflated against parent without being attached, because RecyclerView adds it
        // itself.
        val view = inflater.inflate(R.layout.listitem_voucher, parent, false)
        return ViewHolder(view)
    }

    internal class ViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val pointIcon: ImageView = itemView.findViewById(R.id.pointIcon)
        val descTv: TextView = itemView.findViewById(R.id.descTv)
        val expiredDateTv: TextView = itemView.findViewById(R.id.expiredDateTv)
    }
}
