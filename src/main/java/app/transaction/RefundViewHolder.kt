package app.transaction

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for refund list rows.
 */
class RefundViewHolder(view: View) : RecyclerView.ViewHolder(view)
