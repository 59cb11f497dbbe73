/*
 * Shows two fixed photo slots: position 0 for frontUri and position 1 for backUri. An empty slot
 * shows a placeholder icon that depends on region; tapping it passes the slot index to callBack,
 * and the slot gets a red border while showErrors is set. A filled slot shows its image with Glide
 * and a delete button that clears that Uri and redraws both slots. Callers set the Uris,
 * showErrors and region, then must call notifyDataSetChanged for the change to show.
 */
package app.zendesk.form

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListitemGridUploadDocBinding
import com.bumptech.glide.Glide
import com.fenritro.emqapp.R

class ImagePickerAdapter(private val context: Context, private val callBack: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Holder(val binding: ListitemGridUploadDocBinding) : RecyclerView.ViewHolder(binding.root) {}

    object IgnoreClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    var frontUri: Uri? = null
    var backUri: Uri? = null
    var showErrors: Boolean = false
    /**
     * Compared as an exact string in onBindViewHolder, and any other value picks the second pair
     * of placeholder icons.
     */
    var region = "service_region:taiwan"

    override fun getItemCount() = 2

    private fun bindPhoto(holder: Holder, side: Int) {
        // A filled slot ignores taps on the tile so only the delete button acts, and this replaces
        // the picker listener on a recycled holder.
        holder.itemView.setOnClickListener(IgnoreClickListener)

        // onBindViewHolder passes only 0 or 1, and any other side would load a null Uri.
        val uri = if (side == 0) frontUri else if (side == 1) backUri else null
        holder.binding.imagePlaceHolder.gone()
        holder.binding.borderView.setBackgroundResource(R.drawable.rect_solid_border_dark_divider)

        holder.binding.imageView.visible()
        Glide.with(context)
            .load(uri)
            .into(holder.binding.imageView)

        holder.binding.deleteBtn.visible()
        holder.binding.deleteBtn.setOnClickListener {
            if (side == 0) frontUri = null
            else if (side == 1) backUri = null
            notifyDataSetChanged()
        }
    }

    private fun bindPlaceholder(holder: Holder, iconId: Int, side: Int) {
        holder.binding.imageView.invisible()
        holder.binding.imagePlaceHolder.visible()
        holder.binding.imagePlaceHolder.setImageResource(iconId)
        // Passes the slot index, not a Uri, so the caller knows which side to fill.
        holder.itemView.setOnClickListener { view -> callBack(side) }
        holder.binding.deleteBtn.gone()

        // Both sides use the same error border.
        if (showErrors) {
            if (side == 0) holder.binding.borderView.setBackgroundResource(R.drawable.rect_solid_border_color_error)
            if (side == 1) holder.binding.borderView.setBackgroundResource(R.drawable.rect_solid_border_color_error)
        } else {
            holder.binding.borderView.setBackgroundResource(R.drawable.rect_solid_border_dark_divider)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Holder

        when (position) {
            0 -> if (frontUri == null) bindPlaceholder(holder, if (region == "service_region:taiwan") R.drawable.category_type_selfie_twn_id else R.drawable.category_type_selfie_hkg, 0) else bindPhoto(holder, 0)
            1 -> if (backUri == null) bindPlaceholder(holder, if (region == "service_region:taiwan") R.drawable.category_type_main_national_id else R.drawable.category_type_hkid_hkg, 1) else bindPhoto(holder, 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemGridUploadDocBinding.inflate(LayoutInflater.from(context), parent, false)

        return Holder(binding)
    }
}
