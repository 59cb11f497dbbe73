package app.transaction

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for reminder list rows.
 */
class ReminderViewHolder(view: View) : RecyclerView.ViewHolder(view)
