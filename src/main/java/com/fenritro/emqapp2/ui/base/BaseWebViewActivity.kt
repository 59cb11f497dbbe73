/*
 * Shows a WebView screen whose page and toolbar depend on the integer "webview_type" intent extra.
 * onCreate binds the views, then applyIntent picks the URL; type 7 builds a terms page whose Next
 * button is enabled or disabled by page JavaScript through JsBridge. Any non-empty URL is then
 * loaded with JavaScript on, behind a loading dialog that closes a second after the page finishes,
 * with long presses consumed, console messages logged and a scroll hint hidden after scrolling.
 * The companion functions open the terms page for a result, send the stored terms version to the
 * server, and show a retry dialog for network errors.
 */
package com.fenritro.emqapp2.ui.base

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.sendmoney.base.ActivityFinishAction
import app.sendmoney.base.AgreementDataListener
import app.sendmoney.base.AgreementDialogClickListener
import app.sendmoney.base.CountryConfirmClickListener
import app.sendmoney.base.DialogDismissClickListener
import app.sendmoney.base.SessionAwareActivity
import app.common.utils.AppUtils
import app.ui.ratechange.OneButtonDialog
import app.util.SharePrefsUtil as AppPreferences
import app.util.TermsVersionChecker
import com.airbnb.lottie.LottieAnimationView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import com.fenritro.emqapp2.ui.widget.view.ObservableWebView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class BaseWebViewActivity : SessionAwareActivity() {

    companion object {

        // Reads the stored terms version for the current payin country by reflection and reports it to the server
        @JvmStatic
        fun logAgreementVersions(activity: BaseWebViewActivity, isCompositeVersion: Boolean, payinCountryCode: String, nextFlow: () -> Unit) {
            // The field lookup uses the pay-in country stored in preferences, while the request
            // below sends the payinCountryCode argument, so the two values come from different
            // sources.
            val sharedPref = AppPreferences.getInstance(activity)!!
            // The field name comes from the stored payin country in lower case, so "HK" looks up
            // the public field "term_version_hk".
            val termFieldName = "term_version_" + sharedPref.payinCountryCode.toLowerCase()
            val versionObj = sharedPref.version
            // getField finds only public fields, inherited ones included; runCatching turns any
            // exception from the lookup or read into null, which takes the logging branch below.
            val fieldValue = runCatching { versionObj.javaClass.getField(termFieldName).get(versionObj) }.getOrNull()
            // A missing field, or a null or non-String field value, is logged and replaced with an
            // empty version, so the request is still sent.
            val termVersion = if (fieldValue is String) {
                fieldValue
            } else {
                FirebaseCrashlytics.getInstance().log("fetchedTime not correct because version = $versionObj and termFieldName = $termFieldName")
                ""
            }
            // nextFlow is not called here; it goes to the AgreementDataListener along with the
            // activity, the composite flag and the country, so it runs from the response handling.
            ApiManager.getInstance().logAllAgreementVersion(EmqApplication.getInstance()!!.customerCode, termVersion, payinCountryCode,
                    AgreementDataListener(activity, nextFlow, isCompositeVersion, payinCountryCode))
        }

        /**
         * The dialog cannot be cancelled and has no close icon, so its button is the only way out;
         * that button's listener gets the builder plus the same flag, country and nextFlow that
         * logAgreementVersions takes.
         */
        @JvmStatic
        fun showInternetErrorDialog(activity: BaseWebViewActivity, isCompositeVersion: Boolean, payinCountryCode: String, nextFlow: () -> Unit) {
            val dialogBuilder = OneButtonDialog.OneButtonDialogBuilder(activity)
            dialogBuilder.iconView.setImageResource(R.drawable.vector_ic_oops_60dp)
            dialogBuilder.titleView.text = activity.getString(R.string.dialog_popup_title)
            dialogBuilder.iconView.setColorFilter(ContextCompat.getColor(activity, R.color.colorError))
            dialogBuilder.descView.text = activity.getString(R.string.error_msg_common_internet)
            dialogBuilder.buttonTextView.text = activity.getString(R.string.btn_retry)
            dialogBuilder.setCloseVisible(false)
            dialogBuilder.dialog.setCancelable(false)

            dialogBuilder.buttonView.setOnClickListener(
                    AgreementDialogClickListener(activity, dialogBuilder, isCompositeVersion, payinCountryCode, nextFlow))

            dialogBuilder.dialog.show()
        }

        /**
         * Returning true consumes every long press, so the WebView's default long-press handling,
         * such as text selection, never starts.
         */
        private val mLongClickBlocker = View.OnLongClickListener { true }

        /**
         * Opens the terms page for the stored pay-in country; the result comes back under
         * requestCode.
         */
        @JvmStatic
        fun goTermsPolicy(activity: Activity, showUpdateDialog: Boolean, saveVersionAfterNext: Boolean, requestCode: Int) {
            val intent = Intent(activity, BaseWebViewActivity::class.java)
            // Type 7 selects the terms branch in applyIntent; the country is lower-cased here and
            // later placed in that page URL's payinCountry parameter.
            intent.putExtra("webview_type", 7)
            intent.putExtra("payin_country", AppPreferences.getInstance(activity)!!.payinCountryCode.toLowerCase())
            intent.putExtra("EXTRA_SHOW_TERMS_UPDATE_DIALOG", showUpdateDialog)
            intent.putExtra("EXTRA_SAVE_TERMS_VERSION_AFTER_NEXT", saveVersionAfterNext)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    //View
    lateinit var bgLayout: View
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarNaviImg: ImageView
    private lateinit var toolbarTitleTv: TextView
    private lateinit var webView: ObservableWebView
    /**
     * Created in applyIntent for every page type but shown only when a URL is about to load.
     */
    var loadingDialog: Dialog? = null

    /**
     * Stays empty when the type matches no branch, and then nothing is loaded.
     */
    private var url = ""
    private var webviewType: Int = 0

    /**
     * The layout must be set before initializeView calls findViewById, and the lateinit views must
     * be bound before applyIntent touches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        initializeView()
        applyIntent(intent)
    }

    private fun initializeView() {
        bgLayout = findViewById(R.id.webview_layout_background)
        toolbar = findViewById(R.id.webview_toolbar)
        toolbarNaviImg = findViewById(R.id.toolbar_img_navi)
        toolbarTitleTv = findViewById(R.id.toolbar_tv_title)
        webView = findViewById(R.id.observableWebView)

        // finish() sets no result here, so a caller that used goTermsPolicy receives
        // RESULT_CANCELED.
        toolbarNaviImg.setOnClickListener { finish() }
    }

    private fun applyIntent(intent: Intent) {
        // A missing extra defaults to 7, so an Intent without a type opens the terms page.
        webviewType = intent.getIntExtra("webview_type", 7)
        loadingDialog = AppUtils.createLoadingDialog(this)
        webView.setBackgroundColor(Color.TRANSPARENT)
        when (webviewType) {
            1 -> {
                url = "https://forms.example/questionnaire"
                toolbarTitleTv.setText(R.string.questionnaire_title)
                applyPlainToolbar()
            }
            // Type 5 repeats the two steps of applyPlainToolbar inline and also clears the title.
            5 -> {
                url = "https://www.jetco.com.hk/en/atm/atm-locator"
                bgLayout.visibility = View.GONE
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                toolbarTitleTv.text = ""
            }
            2 -> {
                url = "https://www.remitapp.example/help/"
                toolbarTitleTv.setText(R.string.help_center_title_faq)
                applyPlainToolbar()
            }
            7 -> {
                searchQuery = "terms_and_conditions"
                uiHelper.trackScreen("terms_and_conditions")

                // If EXTRA_SAVE_TERMS_VERSION_AFTER_NEXT is set, this saves the remote terms
                // version for the country, then reports versions with the composite flag false and
                // ActivityFinishAction as the follow-up. Otherwise it returns RESULT_OK and closes
                // at once.
                val nextFlow: (payinCountry: String) -> Unit = { payinCountry: String ->
                    if (intent.getBooleanExtra("EXTRA_SAVE_TERMS_VERSION_AFTER_NEXT", false)) {
                        val versionChecker = TermsVersionChecker(this)
                        versionChecker.setPayinCountry(payinCountry)
                        versionChecker.saveRemoteTermVersion()
                        logAgreementVersions(this, false, payinCountry, ActivityFinishAction(this, payinCountry))
                    } else {
                        setResult(RESULT_OK)
                        finish()
                    }
                }

                // The back icon is hidden only on this branch, but onBackPressed reads the same
                // extra for every type.
                if (intent.getBooleanExtra("EXTRA_BLOCK_BACK_KEY", false)) {
                    toolbarNaviImg.visibility = View.GONE
                }

                // The Next button appears only on the terms page; its enabled state is then set by
                // JsBridge calls from the page.
                val nextBtn = findViewById<LoadingProgressButton>(R.id.nextBtn)
                nextBtn.visibility = View.VISIBLE

                webView.apply {
                    scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
                    isScrollbarFadingEnabled = false
                }

                // If the extra is absent this is null, and String.format writes the text "null"
                // into the URL.
                val payinCountry = intent.getStringExtra("payin_country")

                val jsBridge = JsBridge(this)
                // The bridge is registered under the name "Android" before loadUrl, so the terms
                // page's scripts can call its two methods.
                webView.addJavascriptInterface(jsBridge, "Android")
                // The lang value comes from a string resource, so it follows the app's locale, and
                // color is fixed. Example: country "hk" gives
                // ...?payinCountry=hk&lang=<resource>&color=#FFFFFF.
                url = String.format("https://remitapp.example/app/terms/?payinCountry=%s&lang=%s&color=%s",
                        payinCountry,
                        EmqApplication.getInstance()!!.resources.getString(R.string.api_header_accept_language),
                        "#FFFFFF");
                // Set before the page loads; until then the bridge's ?. calls skip the button
                // update but still change checkBoxEnabled.
                jsBridge.nextButton = nextBtn

                // The listener gets the bridge, nextFlow and the country read from the intent, so
                // pressing Next leads into the nextFlow defined above.
                val nextBtnListener = CountryConfirmClickListener(this, jsBridge, nextFlow, payinCountry)
                findViewById<LoadingProgressButton>(R.id.nextBtn).setBackground(R.drawable.button_dark_bg_selector)
                findViewById<LoadingProgressButton>(R.id.nextBtn).setOnClickListener(nextBtnListener)

                // This dialog's only button just dismisses it, and the terms page stays open
                // behind it.
                if (intent.getBooleanExtra("EXTRA_SHOW_TERMS_UPDATE_DIALOG", false)) {
                    val termsUpdatedDialogBuilder = OneButtonDialog.OneButtonDialogBuilder(this)
                    val termsUpdatedContent = getString(R.string.term_updated_content)
                    termsUpdatedDialogBuilder.iconView.setImageResource(R.drawable.vector_ic_one_more_step_60dp)
                    termsUpdatedDialogBuilder.titleView.text = getString(R.string.term_updated_title)
                    termsUpdatedDialogBuilder.descView.text = termsUpdatedContent
                    termsUpdatedDialogBuilder.buttonTextView.text = getString(R.string.term_updated_btn)
                    termsUpdatedDialogBuilder.setCloseVisible(false)
                    termsUpdatedDialogBuilder.buttonView.setOnClickListener(DialogDismissClickListener(termsUpdatedDialogBuilder))

                    termsUpdatedDialogBuilder.dialog.show()
                }
            }
        }
        // isEmpty is also true for null; an empty url skips the loading dialog and all WebView
        // setup below.
        if (!TextUtils.isEmpty(url)) {
            Timber.d("RemitApp webview launch -> $url")
            //load url
            loadingDialog!!.show()
            webView.loadUrl(url)
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webView.setOnLongClickListener(mLongClickBlocker)
            webView.webViewClient = object : WebViewClient() {
                // It runs on each finished page load. For the terms page it shows and plays the
                // scroll hint, then dismisses the loading dialog 1000 ms later on the main thread.
                override fun onPageFinished(view: WebView, url: String) {
                    if (webviewType == 7) {
                        findViewById<LottieAnimationView>(R.id.scrollHintAnimation).visibility = View.VISIBLE
                        findViewById<LottieAnimationView>(R.id.scrollHintAnimation).playAnimation()
                    }

                    Handler(Looper.getMainLooper()).postDelayed({
                        loadingDialog?.dismiss()
                        view.invalidate()
                    }, 1000)
                }
            }

            webView.setWebChromeClient(object : WebChromeClient() {
                // Each page console message is sent as an analytics event in the form "text --
                // From line N of source", then passed on to the default handling.
                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    val message = consoleMessage.message() + " -- From line " +
                            consoleMessage.lineNumber() + " of " +
                            consoleMessage.sourceId()
                    uiHelper.logEvent("1001-term_page_disappear", message)
                    return super.onConsoleMessage(consoleMessage)
                }
            })

            // Hides the scroll hint once the page has been scrolled far enough
            webView.setOnScrollChangeCallback { _, _, _, scrollY ->
                if (scrollY > 800) {
                    findViewById<LottieAnimationView>(R.id.scrollHintAnimation).visibility = View.GONE
                }
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for request code 8026 is passed on: this screen also returns RESULT_OK and
        // closes.
        if (resultCode == RESULT_OK && requestCode == 8026) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Used by types 1 and 2; it removes the background layout and gives the toolbar the primary
     * colour.
     */
    fun applyPlainToolbar() {
        bgLayout.visibility = View.GONE
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    /**
     * The extra is read from the current intent on each press; when it is set, the back key does
     * nothing, so the screen closes only through finish() calls.
     */
    override fun onBackPressed() {
        val blockBackPressedButton = intent.getBooleanExtra("EXTRA_BLOCK_BACK_KEY", false)
        if (!blockBackPressedButton)
            super.onBackPressed()
    }

    class JsBridge(private val activity: BaseWebViewActivity) {
        var checkBoxEnabled = false
        var nextButton: LoadingProgressButton? = null

        @JavascriptInterface
        fun listenToEnableCheckBox(message: String) {
            Timber.d("listenToEnableCheckBox: enable")
            // The flag changes at once on the script thread, while the button's enabled state
            // follows later on the UI thread.
            checkBoxEnabled = true
            activity.runOnUiThread {
                nextButton?.isEnabled = true
            }
        }

        @JavascriptInterface
        fun listenToDisableCheckBox(message: String) {
            Timber.d("listenToEnableCheckBox: disable")
            checkBoxEnabled = false
            activity.runOnUiThread {
                nextButton?.isEnabled = false
            }
        }
    }
}
