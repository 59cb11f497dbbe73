/*
 * A form field that shows an image with an optional label and a description. setProofImage stores
 * the URI string as the field's value and loads the image with Glide. The setters write straight
 * to views inflated in init.
 */
package app.refund.form

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.fenritro.emqapp.R
import kotlinx.android.synthetic.main.form_imageview.view.*

class FormImageView @JvmOverloads constructor(
    context: Context
) : FormFieldView(context) {

    var label: String = ""
        set(value) {
            // An empty label hides the label view instead of showing blank text.
            if (value.isEmpty()) {
                imageLabel.visibility = View.GONE
            }
            else {
                imageLabel.text = value
                imageLabel.visibility = View.VISIBLE
            }
        }
    
    var desc: String = ""
        set(value) {
            imageDesc.text = value
        }
    
    var imageViewId: Int = 0
        set(value) {
            imageView.id = value
        }
    
    var imageViewResId: Int = 0
        set(value) {
            // Zero is treated as no resource, which leaves the current placeholder image in place.
            if (value != 0) {
                imagePlaceHolder.setImageResource(value)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.form_imageview, this)
    }
    
    fun setProofImage(uri: Uri) {
        value = uri.toString()
        Glide.with(this)
            .asDrawable()
            .load(uri)
            .into(imageView)
    }
}
