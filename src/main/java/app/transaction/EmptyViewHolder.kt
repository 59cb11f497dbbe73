/*
 * A RecyclerView holder that only wraps the given view and binds nothing.
 */
package app.transaction

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(view:View) : RecyclerView.ViewHolder(view)
