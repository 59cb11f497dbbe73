/*
 * Runs a support ticket form from start to end. onCreate loads the form description from Firebase
 * remote config, lets PrefillFormFragment fill the fields map with one input view per entry, and
 * creates two picture adapters that share the photo grid; updateLayout swaps which one the grid
 * shows. Picked images return through onActivityResult, keyed by request code, into the matching
 * slot. submit validates everything for the current mode, builds Zendesk custom fields and hands
 * them to TicketSubmitter, uploading cached copies of the pictures first with callbacks that share
 * one token list.
 */
package com.fenritro.emqapp2.ui.zendesk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.inputfield.DropdownFieldView
import app.inputfield.InputFieldView
import app.lazy.CameraPermissionHelper
import app.sendmoney.base.SessionAwareActivity
import app.zendesk.form.AttachmentAdapter
import app.zendesk.form.AttachmentPickCallback
import app.zendesk.form.CallbackAdapter
import app.zendesk.form.ImagePickerAdapter
import app.zendesk.form.PrefillFormFragment
import app.zendesk.form.ResetModeAction
import app.zendesk.form.TicketSubmitter
import app.zendesk.form.UploadCallback
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.TicketForm
import com.fenritro.emqapp2.firebase.FirebaseRemoteConfigManager
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import java.io.File
import zendesk.support.CustomField
import zendesk.support.Support

/**
 * The support ticket form, built from the remote-config form. Mode 0 asks for the front and back
 * photos of an ID; mode 2 takes free attachments. Sending uploads every picture, then creates the
 * request with the uploads' tokens.
 */
class PrefillFormActivity : SessionAwareActivity() {

    lateinit var form: TicketForm
    var formId = ""
    /**
     * Starts in the free-attachment mode. submit reads mode at send time, so it decides which
     * picture set is checked and uploaded.
     */
    var mode = 2
    /** The form's fields by key, filled by PrefillFormFragment. */
    val fields = LinkedHashMap<String, InputFieldView>()
    val permissionHelper = CameraPermissionHelper(this)
    lateinit var imagePickerAdapter: ImagePickerAdapter
    lateinit var attachmentAdapter: AttachmentAdapter

    val analytics: EventTracker
        get() = uiHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prefill_form)
        searchQuery = "zendesk_prefill_form"
        form = FirebaseRemoteConfigManager.getTicketForm()
        formId = form.form_id

        findViewById<ImageView>(R.id.toolbarImage).setOnClickListener { finish() }
        // The tile's side is added to REQUEST_PICK_FRONT, so a side of 0 gives 8100 and 1 gives
        // 8101, the two codes onActivityResult maps to the front and back slots.
        imagePickerAdapter = ImagePickerAdapter(this) { side -> pickImage(REQUEST_PICK_FRONT + side) }
        val attachmentPickCallback = AttachmentPickCallback(this)
        attachmentAdapter = AttachmentAdapter(this, attachmentPickCallback)
        findViewById<RecyclerView>(R.id.photoRecyclerView).layoutManager = GridLayoutManager(this, 3)
        ResetModeAction(attachmentPickCallback).invoke()

        PrefillFormFragment(this).build(findViewById(R.id.formContainer))

        val submitBtn = findViewById<LoadingProgressButton>(R.id.submitBtn)
        loadingController = submitBtn
        submitBtn.setOnClickListener { submit() }
    }

    override fun onResume() {
        super.onResume()
        analytics.onScreenEntered("zendesk_prefill_form")
    }

    override fun onPause() {
        analytics.onScreenExited("zendesk_prefill_form")
        super.onPause()
    }

    /**
     * A dropdown gives the key of its choice, any other field its text; an unknown key gives "".
     */
    fun getFieldValue(key: String): String {
        val field = fields[key] ?: return ""
        // Text values are trimmed, so a field holding only spaces counts as empty in the required
        // check in submit.
        return if (field is DropdownFieldView) field.selectedItem.first else field.binding.editTv.text.toString().trim()
    }

    /**
     * Opens the system picker for one image once the permissions are granted.
     */
    fun pickImage(requestCode: Int) {
        // The launch is kept as a lambda so the same code can run at once or be handed to
        // CallbackAdapter for the permission request.
        val pick = {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
        }
        if (!permissionHelper.hasAllPermissions()) {
            permissionHelper.requestPermissions(CallbackAdapter(pick))
        } else {
            pick.invoke()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without a URI is dropped before the result code is even checked; in that case,
        // as with a non-OK result, nothing changes.
        val uri: Uri = data?.data ?: return
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_PICK_FRONT -> imagePickerAdapter.frontUri = uri
            REQUEST_PICK_BACK -> imagePickerAdapter.backUri = uri
            // Attachments accumulate, so picking one image twice lists it twice, while each ID
            // slot is simply replaced.
            REQUEST_PICK_ATTACHMENT -> attachmentAdapter.uris.add(uri)
        }
        // Both adapters are refreshed whichever slot changed, because the grid may be showing
        // either one.
        imagePickerAdapter.notifyDataSetChanged()
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The helper's pending request, if there is one, gets the result; with none the call is
        // skipped.
        permissionHelper.permissionRequest?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Checks the required fields (and both ID photos in mode 0), then uploads the pictures one by
     * one; the last upload to finish creates the request. Without pictures the request is created
     * at once.
     */
    fun submit() {
        var valid = true
        for ((key, field) in fields) {
            val missing = field.required && getFieldValue(key).isEmpty()
            // Every field is checked rather than stopping at the first gap, so all missing fields
            // are marked in one pass.
            field.applyErrorState(missing, getString(R.string.zendesk_error_field_required))
            if (missing) valid = false
        }
        // In mode 0, listOfNotNull drops an unset slot, so with only the front photo picked the
        // list has one entry and the check below fails. In any other mode the attachment list is
        // copied as it stands.
        val uris = if (mode == 0) listOfNotNull(imagePickerAdapter.frontUri, imagePickerAdapter.backUri)
            else attachmentAdapter.uris.toList()
        if (mode == 0 && uris.size < 2) {
            imagePickerAdapter.showErrors = true
            imagePickerAdapter.notifyDataSetChanged()
            valid = false
        }
        // The return comes only after every check has run, so field errors and the photo error
        // appear together.
        if (!valid) return

        setLoading(true)
        // Fields whose custom field id is 0 are left out; the rest send the same value the
        // required check read.
        val customFields = fields.filter { it.value.getCustomFieldId() != 0L }
            .map { CustomField(it.value.getCustomFieldId(), getFieldValue(it.key)) }
        val submitter = TicketSubmitter(this, customFields)
        if (uris.isEmpty()) {
            submitter.submitRequest(null)
            return
        }
        val provider = Support.INSTANCE.provider()!!.uploadProvider()
        // Cache files are named by position, so sending again overwrites the copies from an
        // earlier attempt.
        val files = uris.mapIndexed { index, uri -> copyToCache(uri, index) }
        // tokens, files and submitter are shared by every UploadCallback, which is where the
        // results of the separate uploads meet.
        val tokens = mutableListOf<String>()
        for (file in files) {
            provider.uploadAttachment(file.name, file, "image/jpeg", UploadCallback(this, provider, tokens, files, submitter))
        }
    }

    // The upload takes a file, so each picked image is copied into the cache first.
    private fun copyToCache(uri: Uri, index: Int): File {
        val file = File(cacheDir, "zendesk_attachment_$index.jpg")
        // The !! throws if the resolver cannot open the URI; use closes both streams even when the
        // copy fails.
        contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    companion object {
        const val REQUEST_PICK_FRONT = 8100
        const val REQUEST_PICK_BACK = 8101
        const val REQUEST_PICK_ATTACHMENT = 8102

        /**
         * Shows the two ID photo tiles, or the free attachment grid.
         */
        fun updateLayout(activity: PrefillFormActivity, photoMode: Boolean) {
            // The grid's adapter and its label change together. Both adapters must already exist,
            // which onCreate ensures before this is used.
            activity.findViewById<RecyclerView>(R.id.photoRecyclerView).adapter =
                if (photoMode) activity.imagePickerAdapter else activity.attachmentAdapter
            activity.findViewById<TextView>(R.id.photoLabelTv).setText(
                if (photoMode) R.string.zendesk_photo_id_label else R.string.zendesk_attachment_label)
        }
    }
}
