/*
 * Shows a customer's transfers in one of three modes chosen by the "display_mode" argument, along
 * with a one-row exchange-rate card and, for Taiwan customers, a free-transfer animation. onCreate
 * registers LiveData observers on the view model, and onActivityCreated binds the views, builds
 * both adapters and starts the first load. The fragment-scoped observers deliver only once the
 * fragment is started, which comes after onActivityCreated has set the lateinit fields they use.
 * In modes 0 and 2, loadTransactionList fills the view model, whose "finished" emission rebuilds
 * the list, stops the spinner and rechecks the animation; mode 1 loads one recipient's transfers
 * straight into transactionAdapter.
 */
package app.transaction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.sendmoney.base.BaseFragment
import app.common.utils.AppUtils
import app.util.SharePrefsUtil
import app.util.CorridorRepository
import com.airbnb.lottie.LottieAnimationView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse2
import com.fenritro.emqapp2.data.api.`in`.QuoteResult
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.data.api.listener.QuoteResultListener
import com.fenritro.emqapp2.data.api.out.QuoteData
import com.fenritro.emqapp2.ui.tabview.BottomTabMenu
import com.fenritro.emqapp2.ui.tabview.TabViewActivity
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity
import com.fenritro.emqapp2.ui.transaction.TransactionListActivity
import com.fenritro.emqapp2.ui.transaction.TransactionListRecyclerViewAdapter
import com.mikhaellopez.circularimageview.CircularImageView
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Each onResume refreshes the rate card and requests corridor and profile data. The list reloads
 * only on first creation, on swipe-to-refresh, or when the update flag in shared preferences is
 * set.
 */
class TransactionListFragment : BaseFragment() {
    /**
     * Scoped to this fragment by ViewModelProvider(this); each LiveData observed in onCreate
     * updates one part of the screen.
     */
    private lateinit var landingViewModel: TransactionListViewModel
    /**
     * Merges transfers, reminders and refunds into one item list via buildItems; it is attached to
     * the RecyclerView only in mode 0.
     */
    private lateinit var landingAdapter: TransactionListAdapter
    /**
     * Plain transfer list attached in modes 1 and 2. The transfer observer also feeds it in mode
     * 0, where it is not shown.
     */
    private lateinit var transactionAdapter: TransactionListRecyclerViewAdapter

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var transactionListView: RecyclerView
    private lateinit var errorText: TextView

    /**
     * Views of the rate card filled by refreshRateDisplay.
     */
    private lateinit var rateLayout: ViewGroup
    private lateinit var rateUpdatedText: TextView
    private lateinit var rateListView: RecyclerView
    private lateinit var payoutFlagImage: CircularImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        landingViewModel = ViewModelProvider(this).get(TransactionListViewModel::class.java)
        // Every transfer emission goes to both adapters. The landing list is not rebuilt here;
        // that waits for the "finished" observer.
        landingViewModel.transferList.observe(this, Observer {
            val transfers = it
            landingAdapter.transfers = transfers
            transactionAdapter.runWith(transfers)
            uiHelper.onTransfersLoaded(transfers)
            Timber.d("transfer list fetched")
        })
        landingViewModel.errorMessage.observe(this, Observer {
            Timber.e(it)
            showError()
        })
        // The badge is toggled only when the host is TabViewActivity; under any other host the
        // value is ignored.
        landingViewModel.badgeVisible.observe(this, Observer { show ->
            if (activity is TabViewActivity) {
                val tabActivity = activity as TabViewActivity?
                if (tabActivity != null) {
                    (tabActivity.getCachedView(R.id.bottomTabMenu) as BottomTabMenu)
                        .setItemBadgeVisible(R.id.navigation_transfer, show)
                }
            }
        })
        // Stored without a rebuild, so new reminders show only after the next "finished" emission
        // calls buildItems.
        landingViewModel.reminderItems.observe(this, Observer {
            val reminderItems = it
            Timber.d("Reminder list fetched")
            landingAdapter.otherReminders = reminderItems
        })
        landingViewModel.refundHolders.observe(this, Observer {
            val refundHolders = it
            Timber.d("RefundList list fetched")
            landingAdapter.refunds = refundHolders
        })
        // Rebuilds the landing list from the transfers, reminders and refunds stored so far. While
        // isAllCompleted is false the spinner keeps running, for example while later parts of a
        // load are still pending.
        landingViewModel.finished.observe(this, Observer { isAllCompleted ->
            landingAdapter.buildItems()
            landingAdapter.notifyDataSetChanged()
            swipeRefreshLayout.isRefreshing = !isAllCompleted
            Timber.d("isAllCompleted fetched")
            // Hiding leaves errorText as it was, so an error shown earlier stays visible over an
            // empty list.
            if (landingAdapter.items.size == 0) {
                setListHidden(true)
            } else {
                setListHidden(false)
            }
            // Runs after the rebuild, so the animation check sees the transfers just stored in
            // landingAdapter.
            displayFreeTransferAnimation()
        })
    }

    /**
     * Adds the customer-service item, handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.customer_service, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_transaction_list, container, false)
    }

    /**
     * The layout returned by onCreateView exists by now, so requireView() and the lookups below
     * can resolve.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        swipeRefreshLayout =
            requireView().findViewById(R.id.transaction_list_swipe_refresh_view)
        transactionListView =
            requireView().findViewById(R.id.transaction_list_recyclerview)
        errorText = requireView().findViewById(R.id.transaction_list_tv_error)
        rateLayout = requireView().findViewById(R.id.transaction_list_layout_rate)
        rateUpdatedText = requireView().findViewById(R.id.transaction_list_tv_rate_updated)
        rateListView = requireView().findViewById(R.id.transaction_list_ratelist)
        payoutFlagImage = requireView().findViewById(R.id.transaction_list_img_payout_flag)
        val reminderLayout =
            requireView().findViewById<LinearLayout>(R.id.transaction_list_layout_reminder)
        val reminderText = requireView().findViewById<TextView>(R.id.transaction_list_tv_reminder)
        val reminderFrame = requireView().findViewById<LinearLayout>(R.id.transaction_list_bg_reminder)
        val reminderArrow =
            requireView().findViewById<ImageView>(R.id.transaction_list_ic_reminder_arrow)
        context?.let {
            landingAdapter = TransactionListAdapter(it)
        }
        // getInt returns 0 when the argument is absent. Mode 0 shows the full landing list, mode 2
        // lists the loaded transfers and returns the tapped one to its caller. Mode 1 shows one
        // recipient's history.
        val displayMode = requireArguments().getInt("display_mode")
        // Only mode 0 gets the "transaction_list" tag; modes 1 and 2 both use the
        // recipient-history tag.
        if (displayMode == 0) {
            setSearchQuery("transaction_list")
        } else {
            setSearchQuery("recipient_detail_history")
        }
        transactionAdapter = TransactionListRecyclerViewAdapter(activity, displayMode)
        transactionAdapter.listener = object : TransactionListRecyclerViewAdapter.TransactionClickListener {
            override fun onTransactionClick(transfer: Transfer) {
                // Any mode other than 0, 1 or 2 makes a tap do nothing.
                when (displayMode) {
                    0, 1 -> {
                        val detailIntent =
                            Intent(activity, TransactionDetailActivity::class.java)
                        detailIntent.putExtra("transfer", transfer)
                        detailIntent.putExtra("transfer_id", transfer.id)
                        detailIntent.putExtra("transfer_type", 0)
                        requireActivity().startActivity(detailIntent)
                    }
                    // If the host is not TransactionListActivity, the tap is ignored.
                    2 -> if (activity is TransactionListActivity) {
                        // return the chosen transfer to the calling activity
                        val listActivity = activity as TransactionListActivity?
                        val resultIntent = Intent()
                        resultIntent.putExtra("transfer", transfer)
                        listActivity!!.setResult(Activity.RESULT_OK, resultIntent)
                        listActivity.finish()
                    }
                    else -> {
                    }
                }
            }
        }
        transactionListView.layoutManager = LinearLayoutManager(context)
        // Modes 0 and 2 both load through the view model, but mode 2 displays transactionAdapter.
        // In mode 2 the rows therefore come from the transfer observer's runWith call, not from
        // buildItems.
        if (displayMode == 0 || displayMode == 2) {
            transactionListView.adapter = if (displayMode == 2) transactionAdapter else landingAdapter
            swipeRefreshLayout.setOnRefreshListener {
                loadTransactionList()
            }
            loadTransactionList()
        } else {
            // Mode 1 skips the view model, so its list, empty hint and spinner are driven by
            // loadRecipientTransactions alone.
            transactionListView.adapter = transactionAdapter
            requireView().setBackgroundResource(R.color.edit_recipient_bg_color)
            // getInt gives 0 when "recipient_id" is absent, and that 0 is then requested as the
            // recipient id.
            val recipientId = requireArguments().getInt("recipient_id")
            swipeRefreshLayout.setOnRefreshListener {
                loadRecipientTransactions(recipientId)
            }
            loadRecipientTransactions(recipientId)
        }
    }

    /**
     * Runs on every return to the screen, so the rate card and the corridor and profile requests
     * are redone each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        refreshRateDisplay()
        ApiManager.getInstance().getAllCorridorsRate(CorridorLoadListener(this))
        val customerCode = EmqApplication.getInstance()!!.customerCode
        val countryCode = EmqApplication.getInstance()!!.countryCode
        ApiManager.getInstance().getProfileAndPayinCapability(
            customerCode,
            countryCode,
            ReminderDataListener2(this)
        )
        val prefs = SharePrefsUtil.getInstance(activity)
        // Another screen can set this flag to request a reload. It is cleared before the reload,
        // so each setting triggers a single reload, and that reload always goes through the
        // view-model path whatever the display mode.
        if (prefs.preferences.getBoolean("key_update_transaction_list", false)) {
            val appPreferences = SharePrefsUtil.getInstance(activity)
            appPreferences.setTransactionListUpdate(false)
            loadTransactionList()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the tap even when the application instance is null and no ticket
        // list opens.
        return if (item.itemId == R.id.customerService) {
            val app = EmqApplication.getInstance()
            if (app != null) {
                app.openTicketList(activity, searchQuery, false)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only delegates to super; no view references are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows one rate, for the last-used corridor or for a corridor matched from the customer's
     * country and KYC nationality. The card is hidden when Taiwan sending is suspended for a
     * Taiwan customer, when no corridor is found, or when the quote fails. Without a logged-in
     * customer it opens the entry activity and returns, leaving the card untouched.
     */
    fun refreshRateDisplay() {
        val act = requireActivity()
        var isHodler = false
        val prefs = SharePrefsUtil.getInstance(act)
        val config = prefs.version
        // hide the rate display for TWN users while TWN send money is suspended
        val twnSendMoneySuspend = config.feature_toggle.twn_send_money_suspend
        val countryCode = EmqApplication.getInstance()!!.countryCode
        if (twnSendMoneySuspend) {
            isHodler = countryCode.equals(Country.CODE_TWN, ignoreCase = true)
        }
        if (isHodler) {
            rateLayout.visibility = View.GONE
            return
        }
        Timber.d("displayRateList")
        val customer = EmqApplication.getInstance()!!.customer
        if (customer == null) {
            EmqApplication.getInstance()!!.startEntryActivity()
            return
        }
        // A stored previous corridor wins; the repository lookup runs only when none is stored.
        var corridor = SharePrefsUtil.getInstance(activity).prevCorridor
        if (corridor == null) {
            val corridors = CorridorRepository.getCorridorRates()
            corridor = CorridorRepository.CorridorMatcher.findRateByCountries(
                corridors,
                EmqApplication.getInstance()!!.countryCode,
                customer.kycNationality
            )
        }
        if (corridor != null) {
            ApiManager.getInstance()
                .doQuote(customer.code, QuoteData(corridor, null), object : QuoteResultListener {
                    override fun onLoading(isLoading: Boolean) {}
                    override fun onSuccess(result: QuoteResult) {
                        // The card holds exactly one rate, taken from the nested quote in the
                        // response.
                        val rate = CorridorRate(corridor, result.quote.quote.rate)
                        val rateList: MutableList<CorridorRate> = ArrayList()
                        rateList.add(rate)
                        val basicData = EmqApplication.getInstance()!!.basicData
                        // The payout flag is resolved from the short code of the corridor's
                        // destination country.
                        val c = basicData.getCountryByCode(corridor!!.dest.country)
                        val payoutFlag = AppUtils.getDrawableResId(c.short_code)
                        payoutFlagImage.setImageResource(payoutFlag)
                        val date = Date()
                        Calendar.getInstance().time = date
                        // The time of the successful quote is shown, formatted like "03/07 14:05"
                        // with the device's default time zone.
                        rateUpdatedText.text = String.format(
                            rateUpdatedText.context.getString(R.string.fx_rate_updated_date),
                            SimpleDateFormat("MM/dd HH:mm").format(date)
                        )
                        // The quote answers asynchronously, so the fragment may have lost its
                        // activity by now; in that case the card is hidden and no adapter is
                        // built.
                        if (activity != null) {
                            val activity = activity
                            val adapter = RateAdapter(activity as Context, rateList)
                            rateListView.layoutManager = LinearLayoutManager(this@TransactionListFragment.activity)
                            rateListView.adapter = adapter
                            rateLayout.visibility = View.VISIBLE
                        } else {
                            rateLayout.visibility = View.GONE
                        }
                    }

                    override fun onServerError(error: ErrorResponse2, e: String) {
                        rateLayout.visibility = View.GONE
                    }

                    override fun onNetworkError(e: String) {
                        rateLayout.visibility = View.GONE
                    }
                })
        } else {
            rateLayout.visibility = View.GONE
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onActivityCreated has created
     * the adapter.
     */
    fun getLandingAdapter() : TransactionListAdapter {
        return landingAdapter
    }

    /**
     * Drives the spinner from the request's loading callbacks and casts the result to a mutable
     * transfer list.
     */
    private fun loadRecipientTransactions(recipientId: Int) {
        val customerCode = EmqApplication.getInstance()!!.customerCode
        ApiManager.getInstance()
            .getTransactionListByRecipient(customerCode, recipientId, object : DataListener<Any> {
                override fun onLoading(isLoading: Boolean) {
                    swipeRefreshLayout.isRefreshing = isLoading
                }

                override fun onSuccess(result: Any) {
                    // The list loaded here feeds only transactionAdapter; the view model and
                    // landing list are not touched.
                    val loadedList = result as MutableList<Transfer>
                    // The empty hint is shown when the server returns no transfers at all.
                    if (loadedList.isEmpty()) {
                        transactionListView.visibility = View.INVISIBLE
                        errorText.visibility = View.VISIBLE
                        errorText.setText(R.string.transaction_list_empty_hint)
                    } else {
                        transactionListView.visibility = View.VISIBLE
                        errorText.visibility = View.GONE
                        val adapter = transactionAdapter
                        Timber.d("updateData")
                        Timber.d("transferList: size: " + loadedList.size)
                        // keep only payouts
                        val found: MutableList<Transfer> = ArrayList()
                        // Filters in two passes, first collecting every non-payout entry and then
                        // removing each one from the loaded list in place. For example [payout A,
                        // X, payout C] gives found = [X] and leaves [A, C].
                        for (i in loadedList.indices) {
                            if (loadedList[i].type != "payout") {
                                found.add(loadedList[i])
                            }
                        }
                        if (found.size > 0) {
                            for (removeItem in found) {
                                loadedList.remove(removeItem)
                            }
                        }
                        adapter.runWith(loadedList)
                    }
                }

                override fun onServerError(error: ErrorResponse, e: String) {
                    showError()
                }

                override fun onNetworkError(e: String) {
                    showError()
                }
            })
    }

    /**
     * Showing the list also hides errorText, while hiding it leaves errorText unchanged.
     */
    fun setListHidden(hidden: Boolean) {
        if (hidden) {
            transactionListView.visibility = View.INVISIBLE
        } else {
            transactionListView.visibility = View.VISIBLE
            errorText.visibility = View.GONE
        }
    }

    /**
     * Server and network failures get the same message. Nothing is drawn once the activity is
     * detached or finishing.
     */
    private fun showError() {
        if (activity != null) {
            val activity = requireActivity()
            if (!activity.isFinishing) {
                val txt = getString(R.string.recipient_chooser_error)
                transactionListView.visibility = View.INVISIBLE
                errorText.visibility = View.VISIBLE
                errorText.text = txt
            }
        }
    }

    /**
     * The spinner starts at once. On this path the "finished" observer is the place in this class
     * that turns it off again.
     */
    private fun loadTransactionList() {
        swipeRefreshLayout.isRefreshing = true
        val landingViewModel = landingViewModel
        val customerCode = EmqApplication.getInstance()!!.customerCode
        // The listener receives the view model, so results reach the screen only through its
        // LiveData observers.
        ApiManager.getInstance().getTransactionList(customerCode, TransactionListListener2(landingViewModel))
    }

    private fun displayFreeTransferAnimation() {
        Timber.d("displayFreeTransferAnimation")
        val cv = requireView().findViewById<View>(R.id.animationLayout)
        // The animation is hidden first on each call, and only the two cases below show it again.
        cv.visibility = View.GONE

        val customer = EmqApplication.getInstance()?.customer
        val payCountry = EmqApplication.getInstance()?.countryCode
        // Only customers whose country code is Taiwan qualify; any other country, or no customer,
        // leaves the animation hidden.
        if (!payCountry.isNullOrEmpty() && payCountry == Country.CODE_TWN && customer != null
        ) {
            val tierLevel = customer.kyc_tier
            if (tierLevel == 0) //Awaiting for approval
            {
                cv.visibility = View.VISIBLE
                val av = requireView().findViewById<LottieAnimationView>(R.id.animationView)
                av.setAnimation("lottie/kyc_not_passed.json")
                // A repeat count of -1 makes Lottie loop the animation without end.
                av.repeatCount = -1
                av.playAnimation()
                val cvDesc = requireView().findViewById<TextView>(R.id.animationDesc)
                cvDesc.text = getString(R.string.reminder_free_transfer_await)
            } else if (tierLevel == 1) {
                // if user receive the gift
                val transfers = landingAdapter.transfers
                // A null list, meaning no transfers have been delivered yet, does not count as
                // empty, so the free-transfer animation waits for a loaded list with no transfers.
                if (transfers != null && transfers.isEmpty()) {
                    cv.visibility = View.VISIBLE
                    val av = requireView().findViewById<LottieAnimationView>(R.id.animationView)
                    av.setAnimation("lottie/free_transfer.json")
                    av.playAnimation()
                    av.repeatCount = 0
                    val cvDesc = requireView().findViewById<TextView>(R.id.animationDesc)
                    cvDesc.text = getString(R.string.reminder_free_transfer_received)
                }
            }
        }
    }
}
