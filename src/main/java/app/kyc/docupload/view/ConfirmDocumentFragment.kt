/*
 * Shows a captured document image for confirmation and, when the user sends it, either returns it
 * to the hosting DocumentUploadActivity directly or uploads it first. onActivityCreated reads the
 * arguments (image URI string, DocDetail, category key, ignore flag), sizes the image and sets the
 * title per category, and attaches the send listener last. The send listener branches on the
 * category. Bankbook and selfie_zd return the URI without uploading. Fund source uploads through
 * uploadComplianceDocument with ComplianceUploadListener. Every other key uploads through
 * uploadDocument with DocumentUploadListener, unless ignoreUpload is set. Those listeners call
 * back into applyLoading, showError, returnUploadedDocument and sendBtn, which is why these are
 * public.
 */
package app.kyc.docupload.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.utils.AppUtils
import app.sendmoney.base.BaseFragment
import app.util.ImageUploadUtil
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView
import timber.log.Timber

class ConfirmDocumentFragment : BaseFragment() {
    companion object{
        const val DEFAULT_CODE = 0
    }
    private var country: String? = null
    private var set: String? = null
    private var type: String? = null
    /**
     * Public because ComplianceUploadListener reads it to decide whether to finish; it is null
     * when the argument is absent, which sends layout, title and upload down their default
     * branches.
     */
    var categoryKey: String? = null
    private var ignoreUpload = false
    private var imageUri: Uri? = null
    private lateinit var docDetail: DocDetail
    private lateinit var documentImg: ImageView
    /**
     * Public so both upload listeners can re-enable it after a network error; the click listener
     * disables it to stop a second submission.
     */
    lateinit var sendBtn: LinearLayout
    private lateinit var titleTv: TextView
    private lateinit var loadingProgressView: LoadingProgressView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_confirm_document, container, false)

    override fun onDestroyView() { super.onDestroyView() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        documentImg = requireView().findViewById(R.id.confirm_document_img_doc)
        sendBtn = requireView().findViewById(R.id.confirm_document_btn_send)
        requireView().findViewById<LinearLayout>(R.id.confirm_document_btn_retake)
        titleTv = requireView().findViewById(R.id.confirm_document_tv_title)
        loadingProgressView = requireView().findViewById(R.id.loading_progress_view)
        loadingController = loadingProgressView

        val imageUriString = requireArguments().getString("identity_uri")
        // The !! makes a missing "document_detail" argument throw, and the cast throws if the
        // parcelable is another type, so callers must always supply a DocDetail.
        docDetail = requireArguments().getParcelable<Parcelable>("document_detail")!! as DocDetail
        categoryKey = requireArguments().getString("document_category_key")
        ignoreUpload = requireArguments().getBoolean("ignore_upload", false)
        country = docDetail.country
        set = docDetail.set
        type = docDetail.type
        when(categoryKey){
            "category_type_main_national_id",
                    "category_type_hkid",
                    "category_type_sup_id" -> {
                // ID cards use the full screen width and two thirds of it as height
                val screen = AppUtils.getScreenSize(requireActivity())
                val width = screen.x
                // For example, a 1080 px wide screen gives 1080 * 2 / 3 = 720 px; integer division
                // truncates, so 1000 px gives 666.
                val height = width * 2 / 3
                val imgLayoutParams = RelativeLayout.LayoutParams(width, height)
                imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                documentImg.layoutParams = imgLayoutParams
                documentImg.scaleType = ImageView.ScaleType.FIT_CENTER


            }
            "category_type_selfie" -> {
                // Selfies and every other category fill the parent, centred horizontally, with the
                // same vertical margin above and below.
                val imgLayoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
                imgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                val margin = requireActivity().resources.getDimensionPixelSize(R.dimen.identity_id_review_poa_vertical_margin)
                imgLayoutParams.setMargins(0, margin, 0, margin)
                documentImg.layoutParams = imgLayoutParams
                documentImg.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            else -> {
                val imgLayoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                imgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                val margin = requireActivity().resources.getDimensionPixelSize(R.dimen.identity_id_review_poa_vertical_margin)
                imgLayoutParams.setMargins(0, margin, 0, margin)
                documentImg.layoutParams = imgLayoutParams
                documentImg.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }

        if (categoryKey == "category_type_selfie") {
            // Selfie
            if (docDetail.country.equals(Country.CODE_TWN, ignoreCase = true)) {
                titleTv.setText(R.string.kyc_collect_check_title_selfie_twn)
            } else {
                titleTv.setText(R.string.kyc_collect_check_title_selfie)
            }
        } else {
            // ID
            titleTv.setText(R.string.document_confirm_picture)
        }
        titleTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorHighlight))
        val titleBakcground = requireView().findViewById<LinearLayout>(R.id.titleBackground)
        titleBakcground.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.black))

        // Only these three categories set a search query; any other key leaves it as it was.
        when (categoryKey){
            "category_type_selfie" -> {
                setSearchQuery("selfie_collect_3")
            }
            "category_type_poa" -> {
                setSearchQuery("address_doc_collect_3")
            }
            "category_type_hkid" -> {
                setSearchQuery("hkid_collect_3")
            }
        }

        // Data validation
        if (TextUtils.isEmpty(imageUriString)) {
            // Returning here skips attaching the click listener, so with no image the send button
            // does nothing and imageUri stays null.
            showGenericError()
            sendBtn.isEnabled = false
            return
        }

        // Parse & show image
        imageUri = Uri.parse(imageUriString)
        imageUri?.let { documentImg.setImageURI(it) }

        // Retake button
        val activity: DocumentUploadActivity  = requireActivity() as DocumentUploadActivity
        // The !! throws if the activity has no back button; making it visible gives the user the
        // way back to retake the picture.
        val backBtn = activity.backBtn!!
        backBtn.visibility = View.VISIBLE
        // The listener is attached only after imageUri is parsed, which is what lets the branches
        // below use imageUri!!.
        sendBtn.setOnClickListener(confirmDocumentBtnSendListener)
    }

    /**
     * Property initialisers run during construction, so this is already set when onActivityCreated
     * references it above. The upload branches hand progress and errors to
     * ComplianceUploadListener or DocumentUploadListener, which call back into this fragment.
     */
    private val confirmDocumentBtnSendListener = View.OnClickListener {
        // Re-enabled only by showError or by a listener's network-error path; the success paths
        // finish the activity instead.
        sendBtn.isEnabled = false
        when(categoryKey){
            "category_type_bankbook", "category_type_selfie_zd" -> {
                val result = Intent()
                // Puts the Uri itself as a parcelable extra under "identity_uri", unlike
                // returnUploadedDocument, which sends it as a string under "image_uri".
                result.putExtra("identity_uri", imageUri)
                requireActivity().setResult(Activity.RESULT_OK, result)
                requireActivity().finish()

            }
            "category_type_fund_source" -> {
                val uri = imageUri!!
                applyLoading(true)
                val activity: DocumentUploadActivity  = requireActivity() as DocumentUploadActivity
                val userCode = activity.userCode
                // A null body means the image could not be turned into an upload body, so the
                // common error is shown and the button is re-enabled.
                val uploadFile = ImageUploadUtil.createImageBody(activity, uri)

                if (uploadFile == null) {
                    val error = getString(R.string.error_msg_common)
                    showError(error)
                    return@OnClickListener
                }

                // type comes from DocDetail and may be null; country and set are not sent on this
                // path.
                ApiManager.getInstance()
                    .uploadComplianceDocument(userCode, type, uploadFile, ComplianceUploadListener(this))
            }
            else -> {
                // With ignoreUpload the image is returned as if it had been uploaded, so the
                // caller decides what to do with it.
                if (ignoreUpload) {
                    // do not upload image
                    // Send image URI back to the calling activity
                    returnUploadedDocument(imageUri)
                }else {
                    // Send image
                    val uri = imageUri!!
                    val activity: DocumentUploadActivity  = requireActivity() as DocumentUploadActivity
                    val userCode = activity.userCode
                    val uploadFile = ImageUploadUtil.createImageBody(activity, uri)

                    if (uploadFile == null) {
                        val error = getString(R.string.error_msg_common)
                        showError(error)
                        return@OnClickListener
                    }

                    // country!! throws if the DocDetail had no country; DocumentUploadListener
                    // keeps uri so it can return it on success.
                    ApiManager.getInstance().uploadDocument(
                            userCode, country!!, set, type, uploadFile, DocumentUploadListener(this, uri)
                        )
                }
            }
        }
    }

    /**
     * Shared end point for the ignoreUpload path and DocumentUploadListener.onSuccess. It returns
     * the image as a string under "image_uri" together with the category key, then finishes the
     * activity, so it must run while the fragment is attached. The !! throws on a null uri.
     */
    fun returnUploadedDocument(uri: Uri?) {
        Timber.d("onUploadDocumentSuccess")
        val activity : DocumentUploadActivity = requireActivity() as DocumentUploadActivity
        val key = categoryKey
        val result = Intent()
        result.putExtra("image_uri", uri!!.toString())
        result.putExtra("document_category_key", key)
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }

    /**
     * Called by this fragment and by both upload listeners on a server error; re-enabling the
     * button lets the user retry after reading the message.
     */
    fun showError(message: String) {
        showErrorHeadsUp(message)
        sendBtn.isEnabled = true
    }

    /**
     * While loading, only the button's icon and text are hidden, leaving its space in the layout.
     * When loading ends, the button and both children are made visible again before the base
     * implementation is called.
     */
    override fun applyLoading(isLoading: Boolean) {
        if (!isLoading){
            sendBtn.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.sendButtonImage).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.sendButtonText).visibility = View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.sendButtonImage).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.sendButtonText).visibility = View.INVISIBLE
        }

        super.applyLoading(isLoading)
    }
}
