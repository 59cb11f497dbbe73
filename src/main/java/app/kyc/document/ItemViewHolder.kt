/*
 * Holds a RecyclerView row view without adding any fields or behavior.
 */
package app.kyc.document

import android.view.View
import androidx.recyclerview.widget.RecyclerView

public class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
