/*
 * Shows the account tab for a signed-in customer: a grid menu that opens the terms web page or a
 * logout confirmation, the customer's name and username, and the reward membership level with a
 * progress bar and expiry date. It also shows the app version, a dismissible promotional banner
 * and, when a suspension toggle is on for one country, a suspension header in place of the normal
 * one. Everything is wired in onActivityCreated, which builds the adapter, consumes one-shot
 * navigation arguments, registers observers on a fragment-scoped KycViewModel and then posts the
 * application's cached customer into it so the customer observer draws at once. That observer does
 * all the membership drawing, taking level data from MembershipHelper and resolving drawables,
 * strings and colours by name through getResourceId. onResume calls updateAdapterState so the menu
 * badge follows the latest KYC status each time the tab returns.
 */
package app.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.utils.AppUtils
import app.databinding.AccountBinding
import app.kyc.common.DrawerAdapter
import app.kyc.common.KycViewModel
import app.lazy.LazyHolder
import app.sendmoney.base.BaseFragment
import app.ui.ratechange.TwoButtonDialog
import app.util.BannerHelper
import app.util.CustomerNameFormatter
import app.util.ExpiryComparator
import app.util.KeyStoreCipher
import app.util.MembershipHelper
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.Customer
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity
import com.fenritro.emqapp2.ui.membership.VoucherListActivity
import com.fenritro.emqapp2.ui.tabview.TabViewActivity
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Expects to be hosted by TabViewActivity: onActivityCreated casts the activity to it and uses it
 * for the loading indicator and the banner view.
 */
class MembershipFragment : BaseFragment() {

    /**
     * Set in onCreateView; every later callback reads it, so nothing here may run before the view
     * is inflated.
     */
    private lateinit var binding: AccountBinding
    /**
     * Created in onActivityCreated with the fragment as owner, so it lives as long as this
     * fragment instance.
     */
    lateinit var viewModel: KycViewModel
    /**
     * Assigned in onActivityCreated; updateAdapterState reads it from onResume, which the
     * lifecycle runs later.
     */
    lateinit var adapter: DrawerAdapter

    /**
     * Replaces the progress image's layout params with a new set sized width by the background's
     * current height and centred vertically, dropping any rules the layout file gave it; the
     * height is read at call time, so it is 0 until the background has been measured.
     */
    private fun setProgressWidth(width: Int) {
        val progressBg = requireView().findViewById<ImageView>(R.id.progressBg)
        val progressBgHeight = progressBg.height
        val params = RelativeLayout.LayoutParams(width, progressBgHeight)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        binding.root.findViewById<ImageView>(R.id.progressImg).layoutParams = params
        binding.root.findViewById<ImageView>(R.id.progressImg).visibility = View.VISIBLE
    }

    // Looks up a resource id by name, 0 when the lookup fails
    private fun getResourceId(name: String, type: String): Int {
        return try {
            // getIdentifier searches only the application package and itself returns 0 for an
            // unknown name, so the catch covers thrown errors such as a missing application
            // instance.
            EmqApplication.getInstance()!!.resources.getIdentifier(name, type,
                    EmqApplication.getInstance()!!.applicationContext.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_membership, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws ClassCastException if the host is any other activity; the cast value is captured
        // by the loading-state observer below.
        val activity = activity as TabViewActivity
        // Three columns, filled row by row.
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        // The callback receives an item code from DrawerAdapter; only codes 1 and 2 are handled
        // here and any other code does nothing in this fragment.
        adapter = DrawerAdapter(requireActivity()) {
            when (it) {
                1 -> {
                    val mActivity = requireActivity()
                    // The stored pay-in country code is lowercased before it is passed to the web
                    // view.
                    val sp = SharePrefsUtil.getInstance(mActivity)!!
                    val selectedCountryCode = sp.payinCountryCode.toLowerCase()
                    val browserIntent = Intent(mActivity, BaseWebViewActivity::class.java)
                    browserIntent.putExtra("webview_type", 7)
                    browserIntent.putExtra("payin_country", selectedCountryCode)
                    browserIntent.putExtra("EXTRA_SHOW_TERMS_UPDATE_DIALOG", false)
                    browserIntent.putExtra("EXTRA_SAVE_TERMS_VERSION_AFTER_NEXT", true)
                    // Started from the activity, not the fragment, so the result for request code
                    // 8026 is delivered to the activity's onActivityResult.
                    mActivity.startActivityForResult(browserIntent, 8026)
                }
                2 -> {
                    // Confirmation dialog for logout
                    val builder = TwoButtonDialog.TwoButtonDialogBuilder(this@MembershipFragment.activity)
                    builder.setTitle(R.string.dialog_logout_title)
                    builder.setDescription("")
                    builder.iconView.setImageResource(R.drawable.vector_ic_sign_out_gray_24dp)
                    builder.setRightText(R.string.btn_logout)

                    val onClick = LogoutListener(this, builder)

                    builder.rightButton.setOnClickListener(onClick)
                    builder.setLeftText(R.string.button_text_cancel)
                    builder.setCloseVisible(false)
                    builder.dialog.show()
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // -1 means no page to open. The checks run in order and each later match overwrites the
        // index, so with several flags present the security page wins; each flag is removed so a
        // rebuilt view does not open the page again.
        var mainTab = -1
        if (arguments?.get("OPEN_IDENTITY_PAGE") != null) {
            requireArguments().remove("OPEN_IDENTITY_PAGE")
            mainTab = 0
        }
        if (arguments?.get("OPEN_NOTIFICATION_PAGE") != null) {
            requireArguments().remove("OPEN_NOTIFICATION_PAGE")
            mainTab = 1
        }
        if (arguments?.get("OPEN_SECURITY_PAGE") != null) {
            requireArguments().remove("OPEN_SECURITY_PAGE")
            // Counted from the end of the list: with 10 items this is index 6, the fourth item
            // from the last.
            mainTab = adapter.itemCount - 4
        }
        if (mainTab != -1) {
            // The item's payload is opened only when it is a Fragment; any other payload type is
            // ignored.
            val item = adapter.items[mainTab]
            val fragment = item.payload
            if (fragment is Fragment) {
                adapter.showFragment(fragment, item.title, item.type)
            }
        }

        // Runs on each customer emission. Name and username are written to both the normal and the
        // suspension header, since either one may be the visible layout.
        val customerObserver = Observer<Customer> { customer ->
            customer?.kyc?.let {
                // Both name views are hidden only when first and last names are both null or
                // empty; a middle name alone does not count.
                if (it.legal_name_first.isNullOrEmpty() && it.legal_name_last.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.nameTv).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.suspendNameTv).visibility = View.GONE
                } else {
                    // Null name parts and a null nationality become empty strings before
                    // formatting.
                    requireView().findViewById<TextView>(R.id.nameTv).text = CustomerNameFormatter.formatNameWithMiddle(
                        it.nationality ?: "",
                        it.legal_name_first ?: "",
                        it.legal_name_middle ?: "",
                        it.legal_name_last ?: ""
                    )
                    requireView().findViewById<TextView>(R.id.suspendNameTv).text = CustomerNameFormatter.formatNameWithMiddle(
                        it.nationality ?: "",
                        it.legal_name_first ?: "",
                        it.legal_name_middle ?: "",
                        it.legal_name_last ?: ""
                    )
                }
            }
            requireView().findViewById<TextView>(R.id.usernameTv).text = KeyStoreCipher(requireContext()).username
            requireView().findViewById<TextView>(R.id.suspendUsernameTv).text = KeyStoreCipher(requireContext()).username

            // Level data comes from the reward point total alone; when MembershipHelper returns
            // null the whole membership area is left as it was.
            val rewardPoint = customer.rewardPoint
            val mrsData = MembershipHelper.getMrsData(requireActivity(), rewardPoint)
            if (mrsData != null) {
                val currentLevel = mrsData.currentLevel
                val nextLevel = mrsData.nextLevel
                if (currentLevel != null) {
                    // Image, level name and both point colours are looked up by names built from
                    // currentLevel.key, so each level key needs a matching drawable, string and
                    // two colours.
                    requireView().findViewById<ImageView>(R.id.mrsLevelImg).setImageResource(
                            getResourceId("emq_member_${currentLevel.key}_l", "drawable"))
                    requireView().findViewById<TextView>(R.id.mrsLevelTv).text =
                            getString(getResourceId("membership_reward_level_" + currentLevel.key, "string"))
                    requireView().findViewById<TextView>(R.id.mrsPointTv).text = "${rewardPoint}"
                    requireView().findViewById<TextView>(R.id.mrsPointTv).setTextColor(
                            ContextCompat.getColor(requireActivity(), getResourceId("membership_badge_points_"
                                    + currentLevel.key, "color")))
                    requireView().findViewById<TextView>(R.id.mrsPointTv).setShadowLayer(1f, 0.5f, 1f,
                            ContextCompat.getColor(requireActivity(), getResourceId("membership_badge_points_shadow_"
                                    + currentLevel.key, "color")))
                }
                if (nextLevel != null) {
                    // Points still needed for the next level: a next-level minimum of 500 with 320
                    // points puts 180 and the next level's name into the hint.
                    val offset = nextLevel.min_point - rewardPoint
                    requireView().findViewById<TextView>(R.id.hintTv).text = String.format(
                            getString(R.string.membership_reward_progress_desc), offset,
                            getString(getResourceId("membership_reward_level_" + nextLevel.key, "string")))
                }
                if (currentLevel != null) {
                    // Level 0 shows no current-level badge.
                    if (currentLevel.level == 0) {
                        requireView().findViewById<ImageView>(R.id.currentLevelImg).visibility = View.GONE
                    } else {
                        requireView().findViewById<ImageView>(R.id.currentLevelImg).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.currentLevelImg).setImageResource(
                                getResourceId("vector_img_member_" + currentLevel.key, "drawable"))
                    }
                    if (nextLevel != null) {
                        requireView().findViewById<ImageView>(R.id.progressBg).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.progressImg).setBackgroundResource(
                                getResourceId("emq_point_prograss_" + currentLevel.key, "drawable"))
                        // The minimum bar length, also reserved once at each end of the background
                        // when scaling.
                        val defaultProgressWidth = resources.getDimensionPixelSize(R.dimen.margin_24) + 0
                        if (rewardPoint > 0) {
                            // Fraction of the current level's range reached: min 100, max 300 and
                            // 200 points give 0.5; with a 48 px default and a 400 px background
                            // the bar becomes 48 + (400 - 96) * 0.5 = 200 px.
                            val progress: Float = (rewardPoint - currentLevel.min_point).toFloat() / (currentLevel.max_point - currentLevel.min_point).toFloat()
                            setProgressWidth(defaultProgressWidth + ((requireView().findViewById<ImageView>(R.id.progressBg).width - defaultProgressWidth * 2) * progress).toInt())
                        } else if (rewardPoint == 0) {
                            setProgressWidth(defaultProgressWidth)
                        }
                    }
                }
                // With no next level the progress bar and both level images are hidden, overriding
                // the current-level image visibility set above.
                if (nextLevel == null) {
                    requireView().findViewById<ImageView>(R.id.currentLevelImg).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.nextLevelImg).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.progressImg).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.progressBg).visibility = View.GONE

                } else {
                    requireView().findViewById<ImageView>(R.id.nextLevelImg).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.nextLevelImg).setImageResource(
                            getResourceId("vector_img_member_" + nextLevel.key, "drawable"))
                }

                val preLevel = mrsData.preLevel
                val currentLevel2 = mrsData.currentLevel
                // The expiry date shows only when both a previous and a current level exist.
                if (preLevel == null || currentLevel2 == null) {
                    requireView().findViewById<TextView>(R.id.expireDateTv).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.expireDateTv).text = String.format(getString(R.string.promocode_expire_date_string_prefix), run {
                        val localPoint = customer.rewardPoint
                        // The current time is formatted in the same pattern as the reward expiry
                        // values, and rewards are compared to it as strings, keeping those that
                        // expire at or after it.
                        val currentTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(Date())
                        val activeMemberships = customer.rewards.filter { it.expires >= currentTime }.toMutableList()
                        activeMemberships.sortWith(ExpiryComparator())
                        // After sorting with ExpiryComparator, the reward picked is at the index
                        // equal to points above the current level's minimum: 130 points with a
                        // minimum of 100 picks index 30.
                        val memberExpiryDate = activeMemberships[localPoint - currentLevel2.min_point].expires
                        // Indonesian and Vietnamese nationalities get day-first dates, all others
                        // year-first; the nationality is read from the application's customer, not
                        // the observed one.
                        val expiryDate = when {
                            EmqApplication.getInstance()!!.customer!!.kycNationality.equals(Country.CODE_IDN, ignoreCase = true) -> {
                                AppUtils.formatUtcDate(memberExpiryDate, "dd/MM/yyyy")
                            }
                            EmqApplication.getInstance()!!.customer!!.kycNationality.equals(Country.CODE_VNM, ignoreCase = true) -> {
                                AppUtils.formatUtcDate(memberExpiryDate, "dd/MM/yyyy")
                            }
                            else -> {
                                AppUtils.formatUtcDate(memberExpiryDate, "yyyy/MM/dd")
                            }
                        }
                        expiryDate
                    })
                    requireView().findViewById<TextView>(R.id.expireDateTv).visibility = View.VISIBLE
                }
            }
        }
        viewModel = ViewModelProvider(this).get(KycViewModel::class.java)

        // Bound to viewLifecycleOwner so these observers stop when the view is destroyed and are
        // not stacked when the view is rebuilt.
        viewModel.customers.observe(viewLifecycleOwner, customerObserver)
        viewModel.loadingState.observe(
                viewLifecycleOwner,
                {
                    if (it != null) {
                        // Null loading states are ignored.
                        activity.setLoading4(it)
                    }
                }
        )
        // Both the close and success signals finish the host and start the entry screen with from
        // = 2 and FLAG_ACTIVITY_CLEAR_TOP; only the success path calls the application's logout
        // first.
        viewModel.closeSignal.observe(viewLifecycleOwner, {
            val mActivity = this@MembershipFragment.activity
            mActivity?.finish()
            val intent = Intent(mActivity, EntryActivity2::class.java)
            intent.putExtra("from", 2)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        })

        viewModel.successSignal.observe(viewLifecycleOwner, {
            val app = EmqApplication.getInstance()!!
            app.logout()
            val mActivity = this@MembershipFragment.activity
            mActivity?.finish()
            val intent = Intent(mActivity, EntryActivity2::class.java)
            intent.putExtra("from", 2)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        })
        // One observer serves both server and network errors: the message is shown and logged
        // under the doLogout label, whatever call produced it.
        val errorObserver = Observer<String> {
            showMessage(it)
            uiHelper.logApiError("doLogout", it)
        }
        viewModel.serverErrors.observe(viewLifecycleOwner, errorObserver)
        viewModel.networkErrors.observe(viewLifecycleOwner, errorObserver)

        binding.setViewModel(viewModel)
        // Data-binding expressions follow the fragment's lifecycle rather than the view's.
        binding.lifecycleOwner = this

        // Does nothing when the application instance is missing; otherwise opens the ticket list
        // with searchQuery.
        binding.setAvatarClickListener {
            val app = EmqApplication.getInstance() ?: return@setAvatarClickListener
            app.openTicketList(this@MembershipFragment.activity, searchQuery, false)
        }
        binding.setEditClickListener {
            val mActivity = this@MembershipFragment.activity ?: return@setEditClickListener
            // Opens the membership help page in whatever app handles a VIEW intent for that web
            // address; with no handler installed, startActivity throws ActivityNotFoundException.
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("https://www.app-help.example/help/membership/twn#how-our--member-get-member--works")
            mActivity.startActivity(intent)
        }

        binding.setSuspendClickListener {
            // Opens the voucher list.
            startActivity(Intent(context, VoucherListActivity::class.java))
        }

        LazyHolder.getLazyInstance()


        // With no cached customer nothing is drawn until the view model emits one.
        val customer = EmqApplication.getInstance()!!.customer
        if (customer != null) {
            // show the customer already held by the application
            viewModel.customers.postValue(customer)
        }

        // The version line is set only when a non-empty version name is found; a failed lookup
        // leaves the layout's own text.
        var appVersion: String? = null
        val mActivity = activity
        if (mActivity != null) {
            try {
                val packageInfo = mActivity.packageManager?.getPackageInfo(mActivity.packageName, 0)
                appVersion = packageInfo?.versionName
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        if (!appVersion.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.appVersionTv).text = getString(R.string.about_app_version, appVersion)
        }

        val mActivity2 = activity
        if (mActivity2 != null) {
            // The banner view belongs to the host activity, not to this fragment's layout.
            val bannerLayout = (mActivity2 as TabViewActivity).findViewById<ImageView>(R.id.promoLayout)
            val helper = BannerHelper(mActivity2)
            val featureToggle = helper.featureToggle

            val promoChangephone = featureToggle?.change_phone_promo ?: false
            val isPromoChangephoneEnabled = helper.isDismissed("change_phone_promo")

            // One of three drawables is chosen by language.
            val changePhoneBannerRes = helper.pickByLanguage(
                R.drawable.intro_change_phone_ph,
                R.drawable.intro_change_phone_in,
                R.drawable.intro_change_phone_vn
            )

            // The banner shows only when the feature toggle is on and isDismissed returns false
            // for the same key passed here; the variable isPromoChangephoneEnabled holds that
            // isDismissed result.
            helper.showDismissibleImage(
                (promoChangephone && !isPromoChangephoneEnabled),
                changePhoneBannerRes,
                "change_phone_promo",
                bannerLayout
            )
        }

        val mActivity3 = requireActivity()
        val sp = SharePrefsUtil.getInstance(mActivity3)
        // The suspension header replaces the normal one only when the toggle is on and the
        // application's country code matches Country.CODE_TWN, ignoring case; otherwise the normal
        // header shows.
        val twnSendMoneySuspend = sp.version.feature_toggle.twn_send_money_suspend
        val countryCode = EmqApplication.getInstance()!!.countryCode
        if (twnSendMoneySuspend && countryCode.equals(Country.CODE_TWN, ignoreCase = true)) {
            binding.suspendLayout.visibility = View.VISIBLE
            binding.headerLayout.visibility = View.GONE
        } else {
            binding.suspendLayout.visibility = View.GONE
            binding.headerLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The menu badge shows only when a customer and a pay-in capability are both loaded and
     * AppUtils.getKycStatus does not return 3; the whole grid is then redrawn.
     */
    fun updateAdapterState() {
        val customer = EmqApplication.getInstance()!!.customer
        val capability = EmqApplication.getInstance()!!.payinCapability
        val countryCode = EmqApplication.getInstance()!!.countryCode
        adapter.showBadge = customer != null && capability != null
                && AppUtils.getKycStatus(countryCode, customer, capability) != 3
        adapter.notifyDataSetChanged()
    }

    /**
     * Refreshes the badge each time the fragment resumes, picking up any change in the
     * application's customer or capability.
     */
    override fun onResume() {
        super.onResume()
        updateAdapterState()
    }

}
