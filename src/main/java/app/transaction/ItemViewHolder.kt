/*
 * Wraps a list row view so a RecyclerView adapter can bind and recycle it.
 */
package app.transaction

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
