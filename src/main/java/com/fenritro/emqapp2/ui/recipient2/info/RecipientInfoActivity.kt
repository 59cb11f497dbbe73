/*
 * Shows one recipient's name, avatar, payout accounts and transfers, starting from the
 * SendMoneyState passed in the "send_money" extra. onCreate connects the RecipientInfoViewModel's
 * LiveData to the screen, mostly through the two nested observer classes whose integer mode picks
 * what an update does, then asks ApiManager for the recipient; onResume asks for the recipient's
 * transfer list. Adapter callbacks open the add/edit screen or the transaction screens, or run
 * authenticateThen before showing a delete confirmation. resultChanged is shared state: an edit,
 * update or delete sets it, and closeScreen turns it into result code 6 for the caller.
 */
package com.fenritro.emqapp2.ui.recipient2.info

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.utils.AppUtils
import app.kyc.document.PasswordAuthBottomSheet
import app.kyc.document.PatternLockBottomSheet
import app.sendmoney.base.ProgressActivity
import app.recipient.info.listener.AccountLookupListener
import app.recipient.info.listener.BooleanResultForwarder
import app.recipient.info.listener.ConfirmedCallbackInvoker
import app.recipient.info.listener.DialogCloseListener
import app.recipient.info.listener.PasswordCheckCallback
import app.recipient.info.listener.RecipientAccountDeleteListener
import app.recipient.info.listener.RecipientEditSaveListener
import app.recipient.info.listener.RecipientInfoViewModel
import app.recipient.info.listener.RecipientMoreMenuListener
import app.recipient.info.listener.RecipientReloadListener
import app.recipient.info.listener.RecipientUpdateListener
import app.recipient.info.listener.TransferListListener
import app.core.sendmoney.SendMoneyState
import app.ui.ratechange.OneButtonDialog
import app.ui.ratechange.TwoButtonDialog
import app.util.BiometricAuthHelper
import app.util.SharePrefsUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.RecipientDataInV4
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity
import com.fenritro.emqapp2.ui.transaction.TransactionListActivity
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView
import com.mikhaellopez.circularimageview.CircularImageView
import java.util.HashMap
import timber.log.Timber

class RecipientInfoActivity : ProgressActivity() {
    /**
     * Glide calls this on the main thread. On success it hides the placeholder image, and
     * returning false still lets Glide put the drawable into the target view. On failure it also
     * returns false, so Glide runs its normal failure handling and the placeholder is not touched
     * here.
     */
    private var imageLoadListener : RequestListener<Drawable> = object : RequestListener<Drawable> {
        override fun onResourceReady(resource: Drawable?,
                                     model: Any?, target: Target<Drawable>?,
                                     dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                val phView = findViewByIdCached(R.id.avatarPlaceHolder) as ImageView
                phView.visibility = View.GONE
                return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    /**
     * Built on first use by findViewByIdCached. It maps a view id to the looked-up view and may
     * hold null entries.
     */
    private var viewCache: HashMap<Int, View?>? = null

    lateinit var dataInV4: RecipientDataInV4
    lateinit var adapter: RecipientInfoListRecycleViewAdapter
    /**
     * Set when the recipient is edited, updated or deleted. closeScreen reads it to decide whether
     * to report result code 6.
     */
    var resultChanged = false
    lateinit var viewModel: RecipientInfoViewModel
    private lateinit var sendMoneyModel: SendMoneyState

    /**
     * Changes the passed object in place, and only when its country equals Country.CODE_CHN:
     * nationality is replaced by that country's name from the stored basic data. Other countries
     * keep their nationality value unchanged.
     */
    private fun fillNationality(v: RecipientDataInV4) {
        if (v.country == Country.CODE_CHN) {
            v.nationality = SharePrefsUtil.getInstance(this).basicData.getCountryByCode(Country.CODE_CHN).name
        }
    }

    /**
     * Loading state from the base class is shown through setProgressVisible, with null as its
     * second argument.
     */
    override fun setLoading(isLoading: Boolean) {
        setProgressVisible(isLoading, null)
    }

    companion object {
        const val modeNone = 0

        // Asks for fingerprint, pattern or password (in that order of preference) before running onResult
        fun authenticateThen(activity: RecipientInfoActivity, onResult: (Boolean) -> Unit) {
            // Both settings are read from preferences on every call, so a change in settings
            // applies to the next authentication.
            val bioEnable = SharePrefsUtil.getInstance(activity).preferences.getBoolean("key_fingerprint_v2_enable", false)
            val patternEnable = SharePrefsUtil.getInstance(activity).patternLockSetting.isNotEmpty()

            Timber.d("bioEnable: $bioEnable")
            Timber.d("patternEnable: $patternEnable")

            // Fingerprint wins over pattern, and the password sheet is the fallback. For example,
            // fingerprint off with a non-empty pattern setting gives mode 2.
            val mode = when {
                bioEnable -> 1
                patternEnable -> 2
                else -> 0
            }

            // The outcome reaches onResult through wrapper classes. For the pattern sheet, only a
            // success handler is registered here.
            when (mode) {
                1 -> BiometricAuthHelper.authenticate(activity, 0, BooleanResultForwarder(onResult))
                2 -> {
                    val patternDialog = PatternLockBottomSheet(activity)
                    patternDialog.setOnSuccess(ConfirmedCallbackInvoker(onResult))
                    patternDialog.show()
                }
                else -> {
                    PasswordAuthBottomSheet(activity, PasswordCheckCallback(activity, onResult)).show()
                }
            }
        }

        /**
         * Sends the current dataInV4 together with the mode and account index. onActivityResult
         * switches on resultCode only, so request code 8009 is not checked when the screen
         * returns.
         */
        fun startAddEdit(activity: RecipientInfoActivity, mode: Int, accountKey: Int) {
            val intent = Intent(activity, AddEditRecipientActivity2::class.java)
            intent.putExtra("recipient_data", activity.dataInV4)
            intent.putExtra("recipient_action_mode", mode)
            intent.putExtra("recipient_payment_method_index", accountKey)
            activity.startActivityForResult(intent, 8009)
        }
    }

    /**
     * Sets result 6 only if something changed; otherwise the result is left as it was. finish runs
     * 500 ms later through the inherited handler.
     */
    fun closeScreen() {
        if (resultChanged) {
            this.setResult(6)
        }

        handler.postDelayed({
            this@RecipientInfoActivity.finish()
        }, 500)
    }

    /**
     * Only RESULT_CANCELED is passed to super. Result 6 replaces the local recipient data, and any
     * other result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_CANCELED -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
            6 -> {
                // A result of 6 is expected to carry "recipient_data"; data is force-unwrapped.
                dataInV4 = data!!.getParcelableExtra("recipient_data")
                // "image_uri" is loaded as a local Uri, so the avatar shows the new picture before
                // the server thumbnail exists.
                if (data.hasExtra("image_uri")) {
                    loadAvatar(data.getStringExtra("image_uri"), true)
                }
                setRecipientName(AppUtils.getRecipientV4Name(dataInV4))
                adapter.recipientData = dataInV4
                // The adapter's filterAccounts result is copied into a new ArrayList, so the
                // adapter does not share the recipient's account list.
                adapter.accounts = ArrayList(adapter.filterAccounts(dataInV4.accounts))
                adapter.country = dataInV4.country
                // After an edit, PII masking is switched off for the rebuilt rows.
                adapter.maskPii = false
                adapter.notifyDataSetChanged()
                resultChanged = true
            }
        }
    }

    /**
     * Back goes through closeScreen so the result code is set and finishing gets the same delay.
     */
    override fun onBackPressed() {
        closeScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recipient_info)

        // The same string is sent as the tracked screen name.
        searchQuery = "recipient_detail"
        uiHelper.trackScreen(searchQuery)

        // The caller must supply "send_money"; the recipient shown comes from its recipientData.
        sendMoneyModel = intent.getParcelableExtra("send_money")
        dataInV4 = sendMoneyModel.recipientData

        viewModel = ViewModelProvider(this).get(RecipientInfoViewModel::class.java)
        viewModel.agreedLiveData.observe(this, Observer {
            setProgressVisible(it, null)
        })
        // The message value itself is ignored; any emission shows the generic network error.
        viewModel.messageLiveData.observe(this, Observer {
            showNetworkError()
        })
        // Mode 1 redraws the name, avatar and adapter; mode 2 (updatedRecipient) only stores the
        // data and marks the result changed; mode 0 (accountLookupResult) shows a dialog.
        viewModel.recipientData.observe(this, RecipientDataObserver(1, this))
        viewModel.transferWithBanks.observe(this, Observer { pair ->
            adapter.setTransfer(pair.first, pair.second, "")
        })
        // MessageObserver modes: 0 puts the text into the adapter's transfer area, while 1 and 2
        // show a heads-up notice.
        viewModel.errorMessage.observe(this, MessageObserver(0, this))
        viewModel.updatedRecipient.observe(this, RecipientDataObserver(2, this))
        viewModel.serverErrorMessage.observe(this, MessageObserver(1, this))

        // A delete ends the screen through closeScreen, and result 6 tells the caller to refresh.
        viewModel.deleteResult.observe(this, Observer {
            resultChanged = true
            closeScreen() // activity finish
        })
        viewModel.deleteErrorMessage.observe(this, MessageObserver(2, this))
        // Reuses the incoming SendMoneyState. The quote index and destination country come from
        // the account with the emitted id, and the state is then handed to
        // RecipientSendMoneyActivity.
        viewModel.deletedRecipientId.observe(this, Observer { deletedId ->
            sendMoneyModel.let {
                it.recipientData = this.dataInV4
                it.quoteIndex = this.dataInV4.findAccountIndexById(deletedId)
                it.transferIndex = 1101
                it.sourceType = EmqApplication.getInstance()!!.countryCode
                it.destType = this.dataInV4.findAccountById(deletedId).data.country.code
            }

            val sendMoneyActivity = Intent(this, RecipientSendMoneyActivity::class.java)
            sendMoneyActivity.putExtra("send_money", sendMoneyModel)
            startActivity(sendMoneyActivity)
        })

        viewModel.accountLookupResult.observe(this, RecipientDataObserver(0, this))

        // Runs before the name and adapter use dataInV4, so they see the filled nationality.
        fillNationality(dataInV4)

        val backBtnView = findViewByIdCached(R.id.naviBtn) as ImageView
        backBtnView.setOnClickListener(RecipientReloadListener(this))

        setRecipientName(AppUtils.getRecipientV4Name(dataInV4))
        loadAvatar(dataInV4.avatar_thumb, false)


        // Show accounts
        adapter = RecipientInfoListRecycleViewAdapter(this, dataInV4, sendMoneyModel.transferIndex)
        // The adapter starts in its loading state, before any transfer data arrives.
        adapter.setLoading(true)
        val  recyclerViewView = findViewByIdCached(R.id.recyclerView) as RecyclerView
        recyclerViewView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // findViewByIdCached returns the same cached RecyclerView, so the adapter goes on the view
        // that was just given its vertical layout manager.
        val recyclerViewView1 = findViewByIdCached(R.id.recyclerView) as RecyclerView
        recyclerViewView1.adapter = adapter
        // event handler
        adapter.detailClickListener = editListener
        adapter.accountActionListener = deleteListener
        adapter.transferActionListener = transactionListener

        // button "More"
        val moreBtnView = findViewByIdCached(R.id.moreBtn) as ImageView
        moreBtnView.setOnClickListener(RecipientMoreMenuListener(this))

        // Assigned after setContentView, so the lookup finds the inflated progress view.
        this.loadingController = findViewByIdCached(R.id.loadingProgressView) as LoadingProgressView

        // load recipient details
        ApiManager.getInstance().getRecipient(EmqApplication.getInstance()!!.customerCode, dataInV4.id, RecipientUpdateListener(viewModel))
    }

    override fun onResume() {
        super.onResume()

        // getTransactionListByRecipient
        ApiManager.getInstance().getTransactionListByRecipient(EmqApplication.getInstance()!!.customerCode, dataInV4.id, TransferListListener(viewModel))
        // The transfer list is requested on every resume, so it refreshes when returning from the
        // transaction screens. The adapter is switched back to loading right after the request is
        // sent.
        adapter.setLoading(true)
    }

    /**
     * On a miss, findViewById is called and its result is stored even if it is null. A stored null
     * reads back as null, so a missing id is looked up again on the next call.
     */
    private fun findViewByIdCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]

        view ?: run {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    /**
     * A null or empty value clears the image and shows the placeholder. Otherwise, when islocal is
     * true the string is parsed as a Uri, and when it is false it is loaded as a drawable from the
     * string itself. imageLoadListener hides the placeholder once the image arrives.
     */
    private fun loadAvatar(avatar: String?, islocal: Boolean) {
        if (avatar.isNullOrEmpty()) {
            val avatarImg = findViewByIdCached(R.id.avatarImg) as CircularImageView
            avatarImg.setImageBitmap(null)

            val phView = findViewByIdCached(R.id.avatarPlaceHolder) as ImageView
            phView.visibility = View.VISIBLE
            return
        }

        if (islocal) {
            Glide.with(this).load(Uri.parse(avatar)).listener(imageLoadListener)
                    .into(findViewByIdCached(R.id.avatarImg) as CircularImageView)
        } else {
            Glide.with(this).asDrawable().load(avatar).listener(imageLoadListener)
                    .into(findViewByIdCached(R.id.avatarImg) as CircularImageView)
        }
    }

    private fun setRecipientName(name: String?) {
        val recipientNameTv = findViewByIdCached(R.id.recipientNameTv) as TextView
        recipientNameTv.text = name
    }

    /**
     * Opens the add/edit screen with mode 1 and account index -1.
     */
    private var editListener: RecipientInfoListRecycleViewAdapter.DetailClickListener
            = object : RecipientInfoListRecycleViewAdapter.DetailClickListener {
        override fun onDetailClicked() {
            startAddEdit(this@RecipientInfoActivity, 1, -1)

        }
    }

    private var deleteListener
            = object : RecipientInfoListRecycleViewAdapter.AccountActionListener {
        // Fetches the recipient again, and AccountLookupListener is given the removed account id
        // to report through the view model.
        override fun onAccountRemoved(accountId: Int) {
            ApiManager.getInstance().getRecipient(EmqApplication.getInstance()!!.customerCode, dataInV4.id, AccountLookupListener(viewModel, accountId))
        }

        // The confirmation dialog is built only after authenticateThen reports true; if
        // authentication fails, nothing happens.
        override fun onAccountSelected(accountId: Int) {
            authenticateThen(this@RecipientInfoActivity) {
                if (it) {
                    val account = dataInV4.findAccountById(accountId)
                    // A null country is passed on as an empty string to resolvePaymentMethodName.
                    val country = if (dataInV4.country == null) null else dataInV4.country
                    val accountItem = AppUtils.resolvePaymentMethodName(account.type, account.partner, country ?: "")

                    // Only the first element of the resolved pair is used; it fills the format
                    // placeholder in the delete description.
                    val paymentText = accountItem.first
                    val description = getString(R.string.dialog_delete_recipient_desc).format(paymentText)

                    with(TwoButtonDialog.TwoButtonDialogBuilder(this@RecipientInfoActivity)) {
                        iconView.setImageResource(R.drawable.vector_ic_trashcan_60dp)
                        titleView.text = getString(R.string.dialog_delete_payout_option_title)
                        setDescription(description)
                        setRightText(R.string.recipient_action_delete)
                        // The delete handler receives the activity, this builder, the recipient
                        // and the account id; the left button only closes the dialog.
                        rightButton.setOnClickListener(RecipientAccountDeleteListener(this@RecipientInfoActivity, this, dataInV4, accountId))
                        setLeftText(R.string.btn_dont_delete)
                        leftButton.setOnClickListener(DialogCloseListener(this))
                        dialog.show()
                    }
                }
            }
        }
    }

    private var transactionListener
            = object : RecipientInfoListRecycleViewAdapter.TransferActionListener {
        // Opens the transaction list screen for this recipient, passed under "recipient".
        override fun onAddClicked() {
            val intent = Intent(this@RecipientInfoActivity, TransactionListActivity::class.java)
            intent.putExtra("recipient", dataInV4)
            this@RecipientInfoActivity.startActivity(intent)
        }

        // Passes the transfer itself, its id and modeNone as "transfer_type".
        override fun onTransferClicked(transfer: Transfer) {
            val intent = Intent(this@RecipientInfoActivity, TransactionDetailActivity::class.java)
            intent.putExtra("transfer", transfer)
            intent.putExtra("transfer_id", transfer.id)
            intent.putExtra("transfer_type", modeNone)

            this@RecipientInfoActivity.startActivity(intent)
        }
    }

    /**
     * The value is cast according to mode, and target is cast to RecipientInfoActivity. Mode 0
     * shows an error-tinted one-button dialog whose button handler gets the activity, the builder
     * and the data, which may be null. Mode 1 makes the emitted recipient the current one and
     * redraws the name, avatar and adapter. Mode 2 stores the emitted recipient and sets
     * resultChanged without redrawing. Any other mode throws NullPointerException.
     */
    class RecipientDataObserver<T>(private val mode: Int, private val target: Any) : Observer<T> {
        override fun onChanged(it: T) {
            when (mode) {
                0 -> {
                    val data = it as RecipientDataInV4?

                    val dialog = OneButtonDialog.OneButtonDialogBuilder(target as RecipientInfoActivity)
                    with(dialog) {
                        iconView.setImageResource(R.drawable.vector_ic_oops_60dp)
                        titleView.text = target.getString(R.string.dialog_popup_title)
                        descView.text = target.getString(R.string.transaction_resend_with_deleted_account_method_hint)

                        iconView.setColorFilter(ContextCompat.getColor(target, R.color.colorError))

                        buttonTextView.text = target.getString(R.string.dialog_popup_btn_got_it)

                        buttonView.setOnClickListener(RecipientEditSaveListener(target, dialog, data))
                        this.dialog.show()
                    }
                }
                1 -> {
                    val data = it as RecipientDataInV4

                    target as RecipientInfoActivity

                    target.dataInV4 = data
                    target.fillNationality(data)
                    target.setRecipientName(AppUtils.getRecipientV4Name(data))
                    target.loadAvatar(data.avatar_thumb, false)
                    target.adapter.setRecipientData(data)
                }
                2 -> {
                    val data = it as RecipientDataInV4

                    target as RecipientInfoActivity

                    target.dataInV4 = data
                    target.resultChanged = true
                }

                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Each mode casts the value to String. Mode 0 calls setTransfer with two nulls and the
     * message, so the adapter shows the text in place of transfers. Modes 1 and 2 run the same
     * code, and any other mode throws NullPointerException.
     */
    class MessageObserver<T>(private val mode: Int, private val target: Any) : Observer<T> {
        override fun onChanged(it: T) {
            when (mode) {
                0 -> {
                    val message = it as String

                    target as RecipientInfoActivity

                    val adapter = target.adapter
                    adapter.setTransfer(null, null, message)
                }
                1 -> {
                    val message = it as String

                    target as Activity

                    // The notice is skipped while the activity is finishing, for example during
                    // the 500 ms delay after closeScreen.
                    if (!target.isFinishing) {
                        HeadsUpNotificationView.make(target, message).show()
                    }
                }
                2 -> {
                    val message = it as String

                    target as Activity

                    if (!target.isFinishing) {
                        HeadsUpNotificationView.make(target, message).show()
                    }
                }
                else -> throw NullPointerException()
            }
        }

    }
}
