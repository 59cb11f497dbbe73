/*
 * A tile for one document category that shows the category's name and icon, and, once a document
 * image is set, that image with a delete button. Setting an image by uri or bitmap runs
 * markDocumentReady, which sets documentReady, notifies documentChangeListener and switches the
 * background. DocClearClickListener undoes this and installs a tap handler that calls clickEvent.
 * setOnDocumentChangeListener must be called before an image is set or cleared, and a
 * setClickEvent overload before clearing, because both fields are lateinit.
 */
package app.kyc.docupload.view

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail
import com.fenritro.emqapp2.ui.kyc.documentmodel.getCategoryStringResId
import timber.log.Timber


open class DocCategoryView(context: Context, var docCategory: DocCategory) : RelativeLayout(context) {

    var documentReady = false // 문서 이미지가 설정되었는지.

    lateinit var docImage: ImageView
    lateinit var iconImage: ImageView
    lateinit var categoryNameTv: TextView
    lateinit var deleteDocBtn: ImageView

    lateinit var bg: ViewGroup

    lateinit var docDetail: DocDetail

    lateinit var documentUriString: String
    lateinit var documentChangeListener: Function0<Unit>

    /**
     * Either setClickEvent sets this. Reading it earlier throws.
     */
    lateinit var clickEvent: Function0<Unit>
        private set


    init {
        inflateLayout()
        docImage = findViewById(R.id.listitem_document_category_img_doc)
        iconImage = findViewById(R.id.listitem_document_category_img_icon)
        categoryNameTv = findViewById(R.id.listitem_document_category_tv_name)
        deleteDocBtn = findViewById(R.id.listitem_document_category_btn_delete)
        var docNameLl = findViewById<LinearLayout>(R.id.listitem_document_category_layout_type)
        bg = findViewById(R.id.listitem_document_category_bg)

        deleteDocBtn.visibility = View.GONE
        deleteDocBtn.setOnClickListener(DocClearClickListener(this))


        // 카테고리에 따라 아이콘, 명칭을 표현


        var categoryStringId: Int = getCategoryStringResId(docCategory)
        // getCategoryStringResId signals that there is no string resource by returning 0, so the
        // category's own label is shown instead.
        if (categoryStringId != 0) {
            categoryNameTv.setText(categoryStringId)
        } else {
            categoryNameTv.text = docCategory.label
        }

        // Looks up a per-country drawable named key_country: key "passport" with country "PH"
        // gives "passport_ph", and a null country yields a name ending in "_null".
        val resId = resources.getIdentifier("${docCategory.key}_${docCategory.country?.toLowerCase()}", "drawable", EmqApplication.getInstance()!!.applicationContext.packageName)
        Timber.d("${docCategory.key}_${docCategory.country}")

        // 국가별 아이콘이 없으면 카테고리 기본 아이콘을 사용
        if (resId == 0) {
            iconImage.setImageResource(resources.getIdentifier(docCategory.key, "drawable", EmqApplication.getInstance()!!.applicationContext.packageName))
            Timber.d("${docCategory.key}")


        } else {
            iconImage.setImageResource(resId)

        }
    }

    /**
     * Called from init before any subclass property is initialized, so an override must inflate a
     * layout with the same view ids, since init looks them up right after.
     */
    open fun inflateLayout() {
        View.inflate(context, R.layout.listitem_document_category, this)
    }

    /**
     * documentReady is set before the listener runs, so the listener sees the new state.
     */
    fun markDocumentReady() {

        iconImage.visibility = View.INVISIBLE
        deleteDocBtn.visibility = View.VISIBLE
        documentReady = true

        documentChangeListener.invoke()

        setEmptyStatus(false)

    }

    fun setClickEvent(listener: OnClickListener) {
        // Kept as clickEvent too, so clearing a document restores this listener.
        clickEvent = { listener.onClick(this) }
        setOnClickListener(listener)

    }

    fun setDocumentImage(uri: String) {
        Glide.with(context)
            .asDrawable()
            .load(uri)
            .into(docImage)
        // Only this overload sets documentUriString, and reading it after only a bitmap was set
        // throws, as it is lateinit.
        documentUriString = uri

        // Drops the tap handler, so a filled tile ignores taps until DocClearClickListener
        // installs one that calls clickEvent.
        setOnClickListener(null)
        markDocumentReady()
    }

    fun setDocumentImage(bitmap: Bitmap) {

        Glide.with(context)
            .asDrawable()
            .load(bitmap)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .into(docImage)

        setOnLongClickListener(null)
        markDocumentReady()

    }

    /**
     * Adapts a Function0 to OnClickListener, ignoring which view was clicked.
     */
    class ClickEventListener(private val event: Function0<Unit>) : OnClickListener {
        override fun onClick(v: View) {
            event.invoke()


        }
    }

    fun setClickEvent(event: Function0<Unit>) {
        clickEvent = event
        setOnClickListener(
            ClickEventListener(
                event
            )
        )
    }

    /**
     * true shows the empty-slot background and false the filled one, and markDocumentReady passes
     * false.
     */
    fun setEmptyStatus(emptyOn: Boolean) {
        if (emptyOn) {
            bg.setBackgroundResource(R.drawable.bg_btn_upload_doc_empty)
        } else {
            bg.setBackgroundResource(R.drawable.bg_btn_upload_doc)
        }

    }

    fun setOnDocumentChangeListener(listener: Function0<Unit>) {
        documentChangeListener = listener
    }


}
