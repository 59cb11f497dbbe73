/*
 * A list row for one document, showing a dot, a name and a status label. The label's text, color,
 * background and click handling depend on a numeric status. setStatusIcon stores the status and
 * styles the label through updateStatus. setUploadBtnClickLister reads that stored status, so it
 * must be called after setStatusIcon.
 */
package app.kyc.document

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory
import com.fenritro.emqapp2.ui.kyc.documentmodel.getCategoryStringResId
import timber.log.Timber

class DocumentItemView : RelativeLayout {
    lateinit var dotImg: ImageView
    lateinit var nameTv: TextView
    lateinit var statusTv: TextView
    /**
     * 0 means empty, 1 under review and 2 accepted. The default of 0 holds until setStatusIcon
     * runs.
     */
    var status: Int = 0

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_list_item_document, this)
        dotImg = findViewById(R.id.document_dot)!!
        nameTv = findViewById(R.id.document_text)!!
        statusTv = findViewById(R.id.document_status)!!
    }

    fun setStatusIcon(status:Int){
        this.status = status
        statusTv.visibility = View.VISIBLE
        // Any other value leaves the label visible, with whatever text and style it had before.
        when (status){
            1 -> updateStatus(R.string.document_status_review, R.color.colorError,false)
            0 -> updateStatus(R.string.document_status_empty, R.color.highlight_color_selector,true)
            2 -> updateStatus(R.string.document_status_accepted, R.color.textColorTitle,false)
        }
    }

    fun setUploadBtnClickLister(listener: OnClickListener){
        // The listener is attached only for status 0. Any other status clears it, so the label
        // can't be tapped.
        statusTv.setOnClickListener(if(status == 0) listener else null)
    }

    /**
     * Update status view
     * @param status string resource id for status
     * @param textColor color id for status
     */
    fun updateStatus(@StringRes status:Int, @ColorRes textColor:Int, showBackground:Boolean){
        statusTv.setText(status)
        statusTv.setTextColor(ContextCompat.getColor(context, textColor))
        // Only the empty state gets the upload-button look: padding from dimension resources plus
        // a background. Otherwise both are removed so the text sits flush.
        if(showBackground){
            context.resources.getDimensionPixelSize(R.dimen.document_item_view_status_padding_horizontal).apply {
                val paddingVer = context.resources.getDimensionPixelSize(R.dimen.margin_5)
                statusTv.setPadding(this,paddingVer,this, paddingVer)
            }
            statusTv.setBackgroundResource(R.drawable.bg_document_item_view_btn_uplaod)
        }else{
            statusTv.run {
                background = null
                setPadding(0,0,0,0)
            }
        }

        //update dot position
        val margin = resources.getDimensionPixelSize(R.dimen.document_item_view_dot_with_status_marginTop_)
        // The dot's top margin is reset on every update, whatever the status.
        var layout = dotImg.layoutParams as MarginLayoutParams
        layout.setMargins(0,margin,0,0)
        dotImg.layoutParams = layout
    }

    fun setName(documentName:String) {
        nameTv.text = documentName
    }

    fun setName(docCategory: DocCategory) {
        var nameId = getCategoryStringResId(docCategory)
        Timber.d("setName: $nameId, ${docCategory.key}_${docCategory.country}")
        // A result of 0 means no string resource matched, so the category's own label is shown
        // instead.
        if(nameId != 0){
            nameTv.setText(nameId)
        }else{
            nameTv.text = docCategory.label
        }
    }

    fun setName(@StringRes nameId: Int) {
        nameTv.setText(nameId)
    }
}
