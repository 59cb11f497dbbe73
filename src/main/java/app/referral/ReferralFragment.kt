/*
 * Shows the user's referral code and a QR code of a short referral link, and lets the user copy
 * the code, save the screen as an image or share the link. If FirebaseManager has no cached link,
 * ReferralLinkBuilder fills a Firebase dynamic link builder and a short link is requested. Its
 * success listener writes shortLink back and calls showQrCode, and a failure shows the common
 * error. The invite button reads shortLink when it is clicked, so it shares whatever value the
 * field holds at that moment.
 */
package app.referral

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.sendmoney.base.BaseFragment
import app.util.IdentityUriCallback
import app.util.QrCodeGenerator
import app.util.SaveBitmapCallable
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.firebase.FirebaseManager
import com.fenritro.emqapp2.ui.tabview.TabViewActivity
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Referral Module fragment
 *
 */
class ReferralFragment : BaseFragment() {

    /**
     * Set in onActivityCreated to the customer's referral_code, falling back to an empty string
     * when the application, customer or code is null.
     */
    private lateinit var referralCode: String
    /**
     * Public so that ShortLinkSuccessListener can replace it: it holds the cached link, or the new
     * short link once the request succeeds.
     */
    lateinit var shortLink: String
    /**
     * Set on the root layout so that the layout is clickable and takes taps itself, doing nothing
     * with them.
     */
    private object NoOpClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            //noop
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View? = inflater.inflate(R.layout.fragment_referral, null)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<FrameLayout>(R.id.rootLayout).setOnClickListener(NoOpClickListener)

        referralCode = EmqApplication.getInstance()?.customer?.referral_code ?: ""

        shortLink = FirebaseManager.instance.referralLink
        // An empty cached link means none has been made yet, so a new one is built and shortened;
        // otherwise the cached link is drawn at once.
        if (shortLink.isEmpty()) {
            val packageName = EmqApplication.getInstance()!!.packageName
            val linkBuilder = ReferralLinkBuilder(referralCode, packageName)
            val builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
            // Sets the deep link, the domain prefix and the Android, iOS, analytics and navigation
            // parameters before shortening.
            linkBuilder.invoke(builder)
            // Request a short suffix for the link
            val task = builder.buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
            // Both listeners run on the main thread. Success replaces shortLink and shows the QR
            // code; failure shows the common error.
            val executor = TaskExecutors.MAIN_THREAD
            task.addOnSuccessListener(executor, ShortLinkSuccessListener<ShortDynamicLink>(this))
            task.addOnFailureListener(executor, ShortLinkFailureListener(this))
        } else {
            showQrCode(shortLink)
        }

        val qrcodeText: TextView = requireView().findViewById<TextView>(R.id.qrcodeText)
        qrcodeText.setOnClickListener {
            val context = requireContext()
            val text = referralCode
            val msg = context.getString(R.string.referral_text_copied)
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Only the referral code is copied, not the link.
            val clip = ClipData.newPlainText("", text)
            clipboard.setPrimaryClip(clip)
            HeadsUpNotificationView.create(context, msg, false, true).show()
        }

        val qrcodeImage: ImageView = requireView().findViewById<ImageView>(R.id.qrcodeImage)
        qrcodeImage.setOnClickListener {
            val tabViewActivity = activity as TabViewActivity
            // The save runs only through requestAllPermissions, which is handed the block below as
            // its callback.
            tabViewActivity.requestAllPermissions {
                val activity = requireActivity()
                val rootView: View = requireView().findViewById<FrameLayout>(R.id.rootLayout)
                val action = ScreenshotSavedToast(this)
                // Capture the layout as a bitmap and save it off the main thread
                rootView.isDrawingCacheEnabled = true
                rootView.buildDrawingCache(true)
                val bitmap = Bitmap.createBitmap(rootView.drawingCache)
                rootView.isDrawingCacheEnabled = false
                // defer runs SaveBitmapCallable only on subscription, on the io scheduler, and its
                // result is delivered on the main thread to IdentityUriCallback, which wraps
                // ScreenshotSavedToast.
                Observable.defer(SaveBitmapCallable<String>(activity, bitmap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(IdentityUriCallback(action))
            }
        }

        val inviteBtn: LoadingProgressButton = requireView().findViewById<LoadingProgressButton>(R.id.inviteBtn)
        inviteBtn.setOnClickListener {
            val content = String.format(getString(R.string.referral_code_invite_share_content), shortLink, "https://links.remitco.example/referral")
            val hostActivity = activity as Activity
            val intent = Intent().setAction(Intent.ACTION_SEND)
            // These extras, under both the androidx and support-library keys, name the package and
            // activity that started the share.
            intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", hostActivity.packageName)
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", hostActivity.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // Find the activity behind any context wrappers to report the calling component
            var context: Context? = hostActivity
            var callingActivity: Activity? = null
            // hostActivity is itself an Activity, so this unwrapping loop stops on its first pass
            // and the activity extras are always added.
            while (context is ContextWrapper) {
                if (context is Activity) {
                    callingActivity = context
                    break
                }
                context = context.baseContext
            }
            if (callingActivity != null) {
                val componentName = callingActivity.componentName
                intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
            }
            val title = hostActivity.getString(R.string.promo_code_section_title_invite_friends)
            intent.setType("text/plain")
            intent.putExtra(Intent.EXTRA_TEXT, content as CharSequence)
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
            val chooserTitle = hostActivity.getString(R.string.promo_code_section_title_invite_friends)
            intent.setAction(Intent.ACTION_SEND)
            // A plain-text share carries no stream, clip data or read-URI grant, so any of these
            // are removed before the chooser wraps the intent.
            intent.removeExtra(Intent.EXTRA_STREAM)
            intent.clipData = null
            intent.flags = intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()

            val chooserIntent = Intent.createChooser(intent, chooserTitle)
            hostActivity.startActivity(chooserIntent)
            // Create event
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity as Context)
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "mgm")
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params)
        }

    }

    fun showQrCode(text: String?) {
        // Null and empty text both lead to the common error; only non-empty text becomes a QR
        // image and fills in the code text.
        if (text?.isNotEmpty() == true) {
            // view can be null when the async success listener calls this after the view is gone,
            // so each lookup is null-safe.
            val qrcodeImage: ImageView? = view?.findViewById<ImageView>(R.id.qrcodeImage)
            qrcodeImage?.setImageBitmap(QrCodeGenerator.generateQrCode(text, R.dimen.referral_qrcode_image_size))
            val qrcodeText: TextView? = view?.findViewById<TextView>(R.id.qrcodeText)
            qrcodeText?.text = referralCode
        } else {
            showCommonErrorMessage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
