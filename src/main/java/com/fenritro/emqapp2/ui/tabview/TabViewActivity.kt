/*
 * Hosts the main screen: a bottom tab bar whose items swap fragments into fragment_container, and
 * a toolbar whose title and icon follow the fragment on top. onCreate fills the tabs from
 * bottom_navigation_menu and picks the starting tab from the launch intent. It then runs the
 * startup work: the terms check, the membership check through StartupCheckTask, the quick-login
 * and expired-password dialogs, and a promo banner. The fragments map keeps the latest instance
 * per tab key, and redeemFailed carries a failed promo redemption from the intent to the gift tab
 * and to onWindowFocusChanged. isScreenResumed is set in onResume, cleared in onPause and read by
 * StartupCheckTask, while getCachedView keeps each looked-up view, so it must not run before
 * setContentView.
 */
package com.fenritro.emqapp2.ui.tabview

import android.app.Activity
import android.app.ActivityOptions
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import app.common.utils.AppUtils
import b.a.a.a.about.AboutFragment
import app.sendmoney.base.BaseFragment
import app.kyc.common.DocumentPermissionFragment
import app.lazy.CameraPermissionHelper
import app.kyc.common.FcmTokenListener
import app.kyc.common.HideOnClickListener
import app.kyc.common.MoreClickListener
import app.kyc.common.SecurityDismissListener
import app.account.MembershipFragment
import app.notification.NotificationListFragment
import app.promo.PromoCodeFragment
import app.referral.ReferralFragment
import app.kyc.document.SecuritySettingsFragment
import app.transaction.TransactionListFragment
import app.ui.ratechange.TwoButtonDialog
import app.util.SharePrefsUtil
import app.util.BannerHelper
import app.util.DismissAndInvokeListener
import app.util.DismissAndRunListener
import app.util.MembershipHelper
import app.util.TermsVersionChecker

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.firebase.FirebaseManager
import com.fenritro.emqapp2.ui.faq.FaqFragment
import com.fenritro.emqapp2.ui.profile.IdentityFragment
import com.fenritro.emqapp2.ui.recipient2.list.RecipientListFragment
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity
import com.google.firebase.iid.FirebaseInstanceId

import java.util.HashMap

import unnamed.TabViewAction
import timber.log.Timber

class TabViewActivity : DocumentPermissionFragment() {

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * This is created in onCreate before any StartupCheckTask is queued, and that task dismisses
     * it in terms mode.
     */
    lateinit var progressDialog: Dialog

    /**
     * Keys are the tab numbers passed to showFragment (1 transfer, 2 recipients, 6 rewards) plus 4
     * for the membership page.
     */
    private val fragments = HashMap<Int, Fragment>()
    /**
     * Holds "code:message" from the redeem_failed extra. The part before the first colon prefills
     * the gift tab, and the part after it is shown as an error once the window gains focus.
     */
    private var redeemFailed = ""

    /**
     * The receiver is registered in onResume and unregistered in onPause. On BROADCAST_TRANSACTION
     * it shows or hides the transfer tab badge from the transaction_badge extra, which defaults to
     * false.
     */
    private val transactionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "BROADCAST_TRANSACTION" -> {
                    // update transaction badge
                    val enabled = intent.getBooleanExtra("transaction_badge", false)
                    (getCachedView(R.id.bottomTabMenu) as BottomTabMenu)
                            .setItemBadgeVisible(R.id.navigation_transfer, enabled)
                }
            }
        }
    }

    /**
     * This is true only between onResume and onPause, and StartupCheckTask skips the membership
     * check while it is false.
     */
    var isScreenResumed = false

    /**
     * Reuses the cached fragment for the tab, so after the first call the fragment passed for tabs
     * 1 and 2 is discarded, though it still supplies the transaction tag. Each call adds a back
     * stack entry.
     */
    fun showFragment(titleRes: Int, iconRes: Int, tab: Int, fragment: BaseFragment) {
        var f = fragments[tab]
        // Replacing the instance each time makes the promo_code arguments built in
        // menuItemSelected reach the fragment that is shown.
        if (f == null || tab == 6) {
            // tab 6 (rewards) always takes the given instance
            fragments[tab] = fragment
            f = fragment
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, f, fragment.javaClass.simpleName)
        transaction.addToBackStack(null)
        // commitAllowingStateLoss lets this run even after the state has been saved, for example
        // from onActivityResult.
        transaction.commitAllowingStateLoss()

        val title = getString(titleRes)
        setToolbarTitle(true, title, iconRes)

        val list = EmqApplication.instance?.customer?.recipients
        if (list.isNullOrEmpty() && fragment is RecipientListFragment) {
            // no recipients yet: only mark the recipient tutorial as seen
            val sp = SharePrefsUtil.getInstance(this)
            val tr = sp.tutorialRecord
            tr.recipient = true
            SharePrefsUtil.getInstance(this).tutorialRecord = tr
        } else {
            // The overlay appears once per fragment type. If the layout is known and the matching
            // tutorialRecord flag is false, it is inflated into tabview_tutorial and the flag is
            // saved as true.
            val root = getCachedView(R.id.tabview_tutorial) as FrameLayout
            val isTabView = fragment is TransactionListFragment
            val resId = when {
                isTabView -> R.layout.tutorial_tabview
                fragment is PromoCodeFragment -> R.layout.tutorial_promo
                fragment is RecipientListFragment -> R.layout.tutorial_recipient
                else -> 0
            }

            var sp = SharePrefsUtil.getInstance(this)
            val tr = sp.tutorialRecord

            // Fragments without a tutorial layout get true here, so together with resId 0 no
            // overlay is shown for them.
            val tutorial = when {
                isTabView -> tr.tabView
                fragment is PromoCodeFragment -> tr.promo
                fragment is RecipientListFragment -> tr.recipient
                else -> true
            }

            if (resId != 0 && !tutorial) {
                root.visibility = View.VISIBLE
                root.removeAllViews()

                val view = LayoutInflater.from(this).inflate(resId, null, false)
                root.addView(view)
                root.setOnClickListener(HideOnClickListener)

                when {
                    isTabView -> tr.tabView = true
                    fragment is PromoCodeFragment -> tr.promo = true
                    fragment is RecipientListFragment -> tr.recipient = true
                }
                // The same tutorialRecord object read above is written back with its one flag
                // changed.
                sp = SharePrefsUtil.getInstance(this)
                sp.tutorialRecord = tr
            }
        }
    }

    /**
     * Runs action once the camera and storage permissions are held, asking for them first when
     * needed (ReferralFragment saves its QR code image this way). Results come back through
     * permissionManager, as for document uploads.
     */
    fun requestAllPermissions(action: () -> Unit) {
        // A new helper replaces permissionManager on each call, so the last caller's callback is
        // the one that receives results.
        permissionManager = CameraPermissionHelper(this)
        if (!permissionManager.hasAllPermissions()) {
            permissionManager.requestPermissions(object : CameraPermissionHelper.PermissionCallback {
                override fun onGranted() {
                    action()
                }
            })
        } else {
            action()
        }
    }

    fun setToolbarVisible(visible: Boolean) {
        (getCachedView(R.id.toolbar) as Toolbar).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * With visible false the title and icon are left as they were, and the toolbar is only hidden.
     */
    fun setToolbarTitle(visible: Boolean, title: String, iconRes: Int) {
        if (visible) {
            (getCachedView(R.id.toolbar_title) as TextView).text = title
            (getCachedView(R.id.toolbar_img_menu) as ImageView).setImageResource(iconRes)
        }
        setToolbarVisible(visible)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 8025 is the request code launchSendMoney uses for SendMoneyActivity, so a
                // successful send selects the transfer tab.
                8025 -> {
                    (getCachedView(R.id.itemTransfer) as BottomTabItem).isSelected = true
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Every tab switch adds an entry, so with one left, going back would empty the container.
        // Finishing the activity avoids that.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_view)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        setSupportActionBar(getCachedView(R.id.toolbar) as Toolbar)
        supportActionBar?.setTitle("")

        progressDialog = AppUtils.createLoadingDialog(this)
        progressDialog.setCancelable(true)

        // Fetches the Firebase instance id, and FcmTokenListener handles the completed task.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(FcmTokenListener<Any>(this))

        // Copies this activity's launch extras into the SendMoneyActivity intent. The send button
        // calls this with true to use the slide animations, and the rate widget path calls it with
        // false to start without them.
        val launchSendMoney: (Boolean) -> Unit = { animated ->
            val intent = Intent(this@TabViewActivity, SendMoneyActivity::class.java)
            this@TabViewActivity.intent.extras?.let {
                intent.putExtras(it)
            }

            val options = ActivityOptions.makeCustomAnimation(this@TabViewActivity,
                    R.anim.sendmoney_slide_in, R.anim.sendmoney_slide_out)

            when (animated) {
                true -> startActivityForResult(intent, 8025, options.toBundle())
                false -> startActivityForResult(intent, 8025)
            }
        }

        // Back presses change the fragment without going through showFragment, so the toolbar is
        // reset here from the class name of the fragment now in the container. MembershipFragment
        // hides the toolbar, and unlisted classes leave it as it was.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager != null) {
                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (fragment is MembershipFragment) {
                    setToolbarVisible(false)
                } else if (fragment != null) {
                    val showTitle = { titleRes: String, iconRes: Int ->
                        setToolbarTitle(true, titleRes, iconRes)
                    }

                    val tag = fragment.javaClass.simpleName
                    when (tag) {
                        TransactionListFragment::class.java.simpleName -> showTitle(getString(R.string.drawer_item_transfer), R.drawable.vector_ic_emq_txn_list_24px)
                        RecipientListFragment::class.java.simpleName -> showTitle(getString(R.string.drawer_item_recipient), R.drawable.vector_ic_recipients_drawer_24dp)
                        PromoCodeFragment::class.java.simpleName -> showTitle(getString(R.string.promo_code_section_title_reward), R.drawable.vector_ic_reward_drawer)
                        IdentityFragment::class.java.simpleName -> showTitle(getString(R.string.account_detail_section_title_profile), R.drawable.vector_ic_account_drawer_24dp)
                        NotificationListFragment::class.java.simpleName -> showTitle(getString(R.string.drawer_item_notification), R.drawable.vector_ic_notifications_drawer_24dp)
                        SecuritySettingsFragment::class.java.simpleName -> showTitle(getString(R.string.menu_settings), R.drawable.vector_ic_setting_gray_24dp)
                        FaqFragment::class.java.simpleName -> showTitle(getString(R.string.drawer_item_faq), R.drawable.vector_ic_emq_faq_24dp)
                        AboutFragment::class.java.simpleName -> showTitle(getString(R.string.drawer_item_about), R.drawable.vector_ic_about_drawer_24dp)
                        ReferralFragment::class.java.simpleName -> showTitle(getString(R.string.register_referral_hint), R.drawable.vector_ic_qrcode_drawer_24dp)
                    }
                }
            }
        }

        // add Send Button onClickListener
        (getCachedView(R.id.sendButton) as ConstraintLayout)
                .setOnClickListener(SendClickListener(launchSendMoney))

        // The PopupMenu serves only as a Menu instance to inflate bottom_navigation_menu into.
        val popupMenu = PopupMenu(this, null)
        menuInflater.inflate(R.menu.bottom_navigation_menu, popupMenu.menu)

        // fill the bottom tabs from the menu
        val bottomTabMenu = getCachedView(R.id.bottomTabMenu) as BottomTabMenu
        val menu = popupMenu.menu
        val menuSize = menu.size()
        // Menu items map to bottomTabMenu.items by position, so items must hold at least menuSize
        // entries.
        for (i in 0 until menuSize) {
            val item = menu.getItem(i)
            val tabItem = bottomTabMenu.items[i]
            tabItem.itemId = menu.getItem(i).itemId
            tabItem.findViewById<ImageView>(R.id.itemImage).setImageDrawable(item.icon)
            tabItem.findViewById<TextView>(R.id.itemText).text = item.title.toString()
        }

        // Maps each bottom tab id to its page. Transfer, recipients and gift go through
        // showFragment and its tutorials, while More builds its transaction inline and hides the
        // toolbar.
        val menuItemSelected: (Int) -> Unit = { menuId ->
            when (menuId) {
                R.id.navigation_transfer -> showFragment(R.string.drawer_item_transfer, R.drawable.vector_ic_emq_txn_list_24px, 1, TransactionListFragment().apply {
                    arguments = Bundle().apply {
                        putInt("display_mode", 0)
                    }
                })
                R.id.navigation_recipient_list -> showFragment(R.string.drawer_item_recipient, R.drawable.vector_ic_recipients_drawer_24dp, 2, RecipientListFragment())
                R.id.navigation_gift -> {
                    showFragment(R.string.promo_code_section_title_reward, R.drawable.vector_ic_reward_drawer, 6, PromoCodeFragment().apply {
                        if (redeemFailed.isNotBlank()) {
                            // For example "CODE:reason" prefills "CODE".
                            val prefillCode = redeemFailed.split(":")[0]
                            arguments = Bundle().apply {
                                putString("promo_code", prefillCode)
                            }
                        } else {
                            arguments = Bundle()
                        }
                    })
                }

                // The membership fragment is cached under key 4, and its arguments are replaced on
                // every selection.
                R.id.navigation_more -> {
                    var fragment: Fragment? = fragments[4]
                    if (fragment == null) {
                        fragment = MembershipFragment()
                    }

                    // tell the fragment which page to open
                    val KEY = if (intent.hasExtra("OPEN_IDENTITY_PAGE")) {
                        "OPEN_IDENTITY_PAGE"
                    } else if (intent?.action == "ACTION_FROM_NOTIFICATION") {
                        "OPEN_NOTIFICATION_PAGE"
                    } else if (intent.hasExtra("OPEN_SECURITY_PAGE")) {
                        "OPEN_SECURITY_PAGE"
                    } else {
                        ""
                    }
                    // The first source that matches chooses the page to open: the identity extra,
                    // then the notification action, then the security extra.
                    fragment!!.arguments = Bundle().apply {
                        this.putBoolean(KEY, true)
                    }
                    // Removing the extra stops a later selection of this tab from reopening the
                    // same page.
                    intent.removeExtra(KEY)
                    fragments[4] = fragment
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.fragment_container, fragment, MembershipFragment::class.java.simpleName)
                    transaction.addToBackStack(null)
                    transaction.commit()
                    setToolbarVisible(false)
                }
            }
        }

        // add listener for bottom navigation bar
        (getCachedView(R.id.bottomTabMenu) as BottomTabMenu).setMenuItemSelectedListener(menuItemSelected)

        val launchFromRateWidget = intent.getBooleanExtra("EXTRA_LAUNCH_FROM_RATE_WIDGET", false)
        val launchFromTransactionWidget = intent.getBooleanExtra("EXTRA_LAUNCH_FROM_TRANSACTION_WIDGET", false)

        // The menu listener is set above before this marks the starting tab as selected. The
        // identity extra or the transaction widget choose More, the notification action chooses
        // More, a non-blank redeem_failed chooses the gift tab, and anything else chooses
        // transfer.
        if (intent != null && intent.hasExtra("OPEN_IDENTITY_PAGE")
                || launchFromTransactionWidget) {

            (getCachedView(R.id.itemMore) as BottomTabItem).isSelected = true
        } else if (intent?.action == "ACTION_FROM_NOTIFICATION") {
            (getCachedView(R.id.itemMore) as BottomTabItem).isSelected = true
        } else if (intent != null && intent.hasExtra("redeem_failed")) {
            val extra = intent.getStringExtra("redeem_failed")
            if (extra != null && extra.isNotBlank()) {
                redeemFailed = intent.getStringExtra("redeem_failed")
                (getCachedView(R.id.itemGift) as BottomTabItem).isSelected = true
            } else {
                (getCachedView(R.id.itemTransfer) as BottomTabItem).isSelected = true
            }
        } else {
            (getCachedView(R.id.itemTransfer) as BottomTabItem).isSelected = true
        }

        if (launchFromTransactionWidget) {
            // With a transfer parcel its detail screen opens on top with type 0. Without one, the
            // security settings fragment is placed directly in the container with no back stack
            // entry, and the toolbar gets the security title.
            val trans = intent.getParcelableExtra<Transfer>("transfer")
            if (trans != null) {
                val intent = Intent(this, TransactionDetailActivity::class.java).apply {
                    putExtra("transfer", trans)
                    putExtra("transfer_type", 0)
                    putExtra("transfer_id", trans.id)
                }
                startActivity(intent)
            } else {
                val securityFragment = SecuritySettingsFragment.Factory.newInstance()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.fragment_container, securityFragment, SecuritySettingsFragment::class.java.simpleName)
                transaction.commit()

                val title = getString(R.string.profile_account_detail_security_title)
                setToolbarTitle(true, title, R.drawable.vector_ic_lock_drawer_24dp)
            }
        } else {
            if (launchFromRateWidget) {
                launchSendMoney(false)
            }
        }


        // check the terms version on every launch
        val termsChecker = TermsVersionChecker(this)
        // Setting this before any terms page opens blocks the back key on it.
        termsChecker.blockBackKey = true
        // skipped when the terms were just accepted during registration
        if (!intent.getBooleanExtra("EXTRA_REGISTER_AND_ACCEPT_TERMS", false)) {
            // With no saved terms version, the version is fetched from Firebase behind the
            // progress dialog, which StartupCheckTask dismisses. Otherwise the two versions are
            // compared part by part, and a greater remote version opens the terms page.
            if (TextUtils.isEmpty(termsChecker.savedTermVersion)) {
                // StartupCheckTask dismisses this dialog only if the activity is still alive when
                // the callback runs.
                progressDialog.show()
                FirebaseManager.instance.accessDatabase("check terms version when no local version",
                        StartupCheckTask(StartupCheckTask.MODE_CHECK_TERMS, termsChecker, this));
            } else {
                Timber.d("compare term -> local : " + termsChecker.getSavedTermVersion().toString() +
                        " and fetched version : " + termsChecker.getRemoteTermVersion())
                if (TermsVersionChecker.compareVersions(termsChecker.getRemoteTermVersion(), termsChecker.getSavedTermVersion().toString()) > 0) {
                    termsChecker.openTermsWebView(true, true)
                }
            }
        }

        // This runs on every create, but the task drops the check unless the screen is resumed
        // when the callback runs.
        FirebaseManager.instance.accessDatabase("check membership record",
                StartupCheckTask(StartupCheckTask.MODE_CHECK_MEMBERSHIP, MembershipHelper, this));

        // The quick-login prompt has its close button hidden. OK goes to MoreClickListener and
        // Cancel goes to SecurityDismissListener.
        if (intent.hasExtra("OPEN_SECURITY_PAGE")) {
            val dialogBuilder = TwoButtonDialog.TwoButtonDialogBuilder(this)
            dialogBuilder.setTitle(R.string.dialog_title_quick_login_enable)
            dialogBuilder.setDescription(getString(R.string.dialog_desc_quick_login_enable))
            dialogBuilder.setCloseVisible(false)
            dialogBuilder.iconView.setImageResource(R.drawable.vector_ic_general_alert_60dp)
            dialogBuilder.setRightText(R.string.button_text_ok)
            dialogBuilder.rightButton.setOnClickListener(MoreClickListener(this, dialogBuilder))
            dialogBuilder.setLeftText(R.string.button_text_cancel)
            dialogBuilder.leftButton.setOnClickListener(SecurityDismissListener(this, dialogBuilder))

            dialogBuilder.dialog.show()
        }

        // promo atm
        val bannerHelper = BannerHelper(this)
        // This reads as (toggle ?: false) && !dismissed, so a missing feature toggle hides the
        // banner. The image is chosen by language from three drawables, and the key records a
        // dismissal.
        bannerHelper.showDismissibleImage(
                bannerHelper.featureToggle?.virtual_account_promo ?: false
                        && !bannerHelper.isDismissed("virtual_account_promo"),
                bannerHelper.pickByLanguage(R.drawable.promo_atm_ph, R.drawable.promo_atm_in, R.drawable.promo_atm_vn),
                "virtual_account_promo",
                getCachedView(R.id.promoLayout) as ImageView
        )

        // The password counts as expired if the stored key_password_expired flag is set or the
        // customer's password_expire_time has passed according to AppUtils.isExpired.
        val expiredPassword = (SharePrefsUtil.getInstance(this).preferences.getBoolean("key_password_expired", false)
                || AppUtils.isExpired(EmqApplication.instance?.customer?.password_expire_time ?: ""))
        if (expiredPassword) {
            val pos = TabViewAction(0, this)
            val neg = TabViewAction(1, this)

            val passwordDialog = TwoButtonDialog.TwoButtonDialogBuilder(this)
            passwordDialog.dialog.setCancelable(true)
            passwordDialog.setTitle(R.string.dialog_update_password_title)
            passwordDialog.setDescription(R.string.dialog_update_password_desc)
            passwordDialog.iconView.setImageResource(R.drawable.vector_ic_lock_exp_60dp)
            passwordDialog.setCloseVisible(false)
            passwordDialog.setLeftText(R.string.button_text_yes)
            // Here the left button is Yes and runs pos after dismissing, and the right button is
            // No and invokes neg. This is the reverse of the quick-login dialog, where OK is on
            // the right.
            passwordDialog.leftButton.setOnClickListener(DismissAndRunListener(passwordDialog, pos))
            passwordDialog.setRightText(R.string.button_text_no)
            passwordDialog.rightButton.setOnClickListener(DismissAndInvokeListener(passwordDialog, neg))
            passwordDialog.dialog.show()
        }
    }

    override fun onPause() {
        super.onPause()
        // This must stay paired with registerReceiver in onResume, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(transactionReceiver)
        isScreenResumed = false
    }

    override fun onResume() {
        super.onResume()

        val transFilter = IntentFilter().apply {
            addAction("BROADCAST_TRANSACTION")
        }
        registerReceiver(transactionReceiver, transFilter)

        isScreenResumed = true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Waiting for focus shows the error once the window is visible. Clearing redeemFailed
        // afterwards also stops later gift tab selections from prefilling the code.
        if (hasFocus && redeemFailed.isNotBlank()) {
            showErrorMessage(redeemFailed.split(":")[1])
            redeemFailed = ""
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * The map is created on first use. The first lookup of an id stores the result of
     * findViewById, and later calls return that stored view, so the layout must already be set.
     */
    fun getCachedView(id: Int): View {
        return (viewCache ?: HashMap<Int, View>().also { viewCache = it }).getOrPut(id) {
            findViewById(id)
        }
    }
}
