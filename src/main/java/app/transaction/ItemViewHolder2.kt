/*
 * A plain RecyclerView holder that wraps the given view and exposes no fields.
 */
package app.transaction

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder2(view:View) : RecyclerView.ViewHolder(view)
