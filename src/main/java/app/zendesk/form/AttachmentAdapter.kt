/*
 * Shows a grid of picked attachment images that always starts with an add tile. Position 0 is the
 * add tile, and a click on it runs callBack through AttachmentAddListener. Each later position
 * loads uris[position - 1] with Glide and shows a delete button whose AttachmentRemoveListener
 * removes that Uri and redraws the whole list. Callers add to uris themselves and must then notify
 * the adapter.
 */
package app.zendesk.form

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListitemGridUploadDocBinding
import com.bumptech.glide.Glide
import com.fenritro.emqapp.R

class AttachmentAdapter(private val context: Context, val callBack: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Holder(val binding: ListitemGridUploadDocBinding) : RecyclerView.ViewHolder(binding.root) {}

    /**
     * The remove listener deletes from this list by index, so indexes bound into rows stay valid
     * only until the next change and redraw.
     */
    val uris = mutableListOf<Uri>()

    /**
     * One more than uris, so the add tile shows even when uris is empty: two Uris give three
     * items.
     */
    override fun getItemCount() = uris.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Holder
        if (position == 0) {
            ImageViewCompat.setImageTintList(holder.binding.imagePlaceHolder, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorHighlight)))
            holder.itemView.setOnClickListener(AttachmentAddListener(this))
            holder.binding.imagePlaceHolder.visible()
            holder.binding.imageView.invisible()
            holder.binding.deleteBtn.gone()
            // Replaces any delete listener left over when this holder was recycled from an image
            // row.
            holder.binding.deleteBtn.setOnClickListener(NoOpClickListener)
        } else {
            // Shifts by one for the add tile: position 3 maps to uris[2].
            val index = position - 1
            val img = uris[index]
            holder.binding.imagePlaceHolder.gone()
            holder.binding.imageView.visible()
            Glide.with(context)
                .load(img)
                .into(holder.binding.imageView)
            holder.binding.deleteBtn.visible()
            holder.binding.deleteBtn.setOnClickListener(AttachmentRemoveListener(this, index))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemGridUploadDocBinding.inflate(LayoutInflater.from(context), parent, false)

        return Holder(binding)
    }

}
