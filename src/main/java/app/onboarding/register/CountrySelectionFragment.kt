/*
 * Lets the user choose the CODE_HKG or CODE_TWN country during onboarding, then moves on to
 * registration. Both Country objects are looked up when the fragment is created. Each radio button
 * and its wrapper row calls selectHongKong or selectTaiwan, which checks the matching button. Hong
 * Kong goes straight to showNextStep, which hands the Country to a RegisterFragment inside the
 * hosting OnboardingActivity. Taiwan shows a suspend notice when its feature toggle is on;
 * otherwise it opens a terms web page and goes on only when that page returns RESULT_OK to
 * onActivityResult.
 */
package app.onboarding.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.sendmoney.base.BaseFragment
import app.suspend.notice.SuspendNoticeFragment
import app.ui.ratechange.TwoButtonDialog
import app.util.SharePrefsUtil as AppPreferences
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity
import com.fenritro.emqapp2.ui.onboarding.OnboardingActivity

class CountrySelectionFragment : BaseFragment() {

    private var selectedCountry: Country? = null
    private lateinit var onboardingActivity : OnboardingActivity

    /**
     * Resolved when the fragment is constructed, so EmqApplication and its basicData must already
     * exist then, or the !! calls throw.
     */
    private val hkgCountry = EmqApplication.getInstance()!!.basicData!!.getCountryByCode(Country.CODE_HKG)

    private val twnCountry = EmqApplication.getInstance()!!.basicData!!.getCountryByCode(Country.CODE_TWN)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setSearchQuery("service_region_selection")
        // The host must be an OnboardingActivity or this cast throws; replaceFragment calls later
        // rely on this field.
        onboardingActivity  = activity as OnboardingActivity
        onboardingActivity.setTitleText("")

        requireView().findViewById<TextView>(R.id.hkgRadioBtnName).text = hkgCountry.name
        requireView().findViewById<TextView>(R.id.twnRadioBtnName).text = twnCountry.name

        requireView().findViewById<RadioButton>(R.id.hkgRadioBtn).setOnClickListener {
            selectHongKong()
        }
        requireView().findViewById<RadioButton>(R.id.twnRadioBtn).setOnClickListener {
            selectTaiwan()
        }

        // The whole row is clickable too and uses the same handlers as the buttons.
        requireView().findViewById<LinearLayout>(R.id.hkgRadioBtnWrapper).setOnClickListener {
            selectHongKong()
        }
        requireView().findViewById<LinearLayout>(R.id.twnRadioBtnWrapper).setOnClickListener {
            selectTaiwan()
        }

        val appPreferences =
            AppPreferences.getInstance(activity)

        // Compared with == false, so the dialog appears only when the preference reads exactly
        // false.
        if (appPreferences.isScreenshotEnabled == false) {
            TwoButtonDialog.TwoButtonDialogBuilder(
                activity
            ).run {
                iconView.setImageResource(R.drawable.ic_emq_screenshot_60px)
                val dialogMessage = getString(R.string.dialog_allow_screenshot_title)
                titleView.text = dialogMessage
                setDescription(getString(R.string.dialog_onboarding_allow_screenshot_desc))
                setLeftText(R.string.btn_deny)
                setRightText(R.string.permission_request_button_text)
                setCloseVisible(false)
                rightButton.setOnClickListener {
                    val appPreferences =
                        AppPreferences.getInstance(activity)
                    // Saves the choice and clears FLAG_SECURE on the current window, so
                    // screenshots work at once.
                    appPreferences.isScreenshotEnabled = true
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    dialog.dismiss()
                }
                // Deny only closes the dialog and leaves the preference false, so the dialog
                // appears again the next time onActivityCreated runs.
                leftButton.setOnClickListener { dialog.dismiss() }

                dialog.show()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // 8026 is the request code selectTaiwan uses for the terms page. Any other result,
        // including a cancel, leaves the user on this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 8026) {
            showNextStep(twnCountry)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bound_country, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        // Both buttons are unchecked on every resume, so coming back to this screen shows no
        // choice.
        requireView().findViewById<RadioButton>(R.id.hkgRadioBtn).isChecked = false
        requireView().findViewById<RadioButton>(R.id.twnRadioBtn).isChecked = false

        super.onResume()
    }

    private fun selectHongKong() {
        requireView().findViewById<RadioButton>(R.id.hkgRadioBtn).isChecked = true
        requireView().findViewById<RadioButton>(R.id.twnRadioBtn).isChecked = false
        selectedCountry = hkgCountry

        // No terms page is needed here, so the next step opens right away.
        showNextStep(hkgCountry)
        uiHelper.onCodeEntered(hkgCountry.code)

    }

    private fun selectTaiwan() {
        requireView().findViewById<RadioButton>(R.id.hkgRadioBtn).isChecked = false
        requireView().findViewById<RadioButton>(R.id.twnRadioBtn).isChecked = true
        selectedCountry = twnCountry

        uiHelper.onCodeEntered(selectedCountry!!.code)

        val appPreferences = AppPreferences.getInstance(requireActivity())

        // When this toggle is on, the suspend notice replaces this screen and no terms page is
        // opened.
        if (appPreferences.version.feature_toggle.twn_register_suspend) {
            val suspendNoticeFragment = SuspendNoticeFragment()
            onboardingActivity.replaceFragment(suspendNoticeFragment)
        }else {
            val appPreferences =
                AppPreferences.getInstance(requireActivity())!!

            val payinCountryCode = appPreferences.payinCountryCode
            val payInCountry = payinCountryCode.toLowerCase()
            // The terms page is chosen by the selected country's code in lower case, passed as
            // "payin_country".
            val nextPage = selectedCountry!!.code.toLowerCase()

            // Registration terms page for the selected pay-in country
            val intent = Intent(activity, BaseWebViewActivity::class.java)
                .putExtra("webview_type", 7)
                .putExtra("payin_country", nextPage)
                .putExtra("EXTRA_SHOW_TERMS_UPDATE_DIALOG", false)
                .putExtra("EXTRA_SAVE_TERMS_VERSION_AFTER_NEXT", false)

            // The flow goes on in onActivityResult once this activity returns RESULT_OK.
            startActivityForResult(intent, 8026)
        }
    }

    /**
     * Reports the code to uiHelper, then passes the Country as the "payin_country" Parcelable
     * argument to a new RegisterFragment, which replaces this fragment in the host.
     */
    private fun showNextStep(country: Country) {
        uiHelper.onPayinCountrySelected(country.code)
        val bundle = Bundle()
        bundle.putParcelable("payin_country", country)
        val registrationStep1InputFragment = RegisterFragment()
        registrationStep1InputFragment.setArguments(bundle)

        onboardingActivity.replaceFragment(registrationStep1InputFragment)
    }
}
