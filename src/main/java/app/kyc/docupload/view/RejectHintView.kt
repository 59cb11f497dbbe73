/*
 * Builds a document-category row that, when rejection wording is available, shows that text
 * together with an illustrative image. The init block builds the wording from the category's title
 * and the rejection reason, and hides the hint layout when the wording is empty. The image is
 * looked up by drawable name, trying progressively more general names, and falls back to a generic
 * missing-document image.
 */
package app.kyc.docupload.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory
import com.fenritro.emqapp2.ui.kyc.documentmodel.getCategoryStringResId
import app.util.KycDocumentHelper
import timber.log.Timber

class RejectHintView(context: Context, docCategory: DocCategory, private val rejectReason: String) : DocCategoryView(context, docCategory){

    init {
        val originalTitle = context.getString(getCategoryStringResId(docCategory.key, docCategory.country))
        val categoryRejectHintImgResId = categoryRejectHintImgResId
        // This local shadows the constructor's rejectReason; the image lookup below still uses the
        // raw reason, not this wording.
        val rejectReason = KycDocumentHelper.getRejectWording(context, originalTitle, rejectReason)
        if(rejectReason.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.rejectHintLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.rejectHintTv).text=(rejectReason)
            // getIdentifier returns 0 when no drawable matches any of the names tried.
            if (categoryRejectHintImgResId != 0) {
                findViewById<ImageView>(R.id.rejectHintImg).setImageResource(this.categoryRejectHintImgResId)
            } else {
                findViewById<ImageView>(R.id.rejectHintImg).setImageResource(R.drawable.reject_document_missing)
            }
        }else{
            findViewById<LinearLayout>(R.id.rejectHintLayout).visibility = View.GONE
        }
    }

    private val categoryRejectHintImgResId: Int
        get() {
            // Names are tried from most to least specific. For key "category_type_poa", country
            // "TWN" and reason "blurry", the order is "category_type_poa_twn_blurry", then
            // "category_type_poa_blurry", then "blurry". A null country becomes the text "null" in
            // the first name.
            val lang = docCategory.country?.toLowerCase()
            var resourceId = getResources().getIdentifier(docCategory.key + "_" + lang + "_" + rejectReason,
                "drawable", EmqApplication.getInstance()!!.applicationContext.packageName)
            Timber.d(docCategory.key + "_" + docCategory.country)
            if (resourceId == 0) {
                resourceId = getResources().getIdentifier(docCategory.key + "_" + rejectReason,
                    "drawable", EmqApplication.getInstance()!!.applicationContext.packageName)
                Timber.d(docCategory.key)
            }
            if(resourceId == 0){
                resourceId = getResources().getIdentifier(rejectReason,
                    "drawable", EmqApplication.getInstance()!!.applicationContext.packageName)
                Timber.d(rejectReason)
            }
            return resourceId
        }

    override fun inflateLayout() {
        inflate(context, R.layout.listitem_document_category_reject_hint, this)
    }
}
