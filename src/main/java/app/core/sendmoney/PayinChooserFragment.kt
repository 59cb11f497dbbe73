/*
 * Lets the user choose a pay-in method for the corridor already in sendMoneyData, then requests a
 * quote and opens the confirmation screen. onActivityCreated builds the list from rates with the
 * current destination currency, one per source type, ordered by a per-country priority from shared
 * preferences. A row tap calls onRateSelected, which either shows a limit dialog or stores the
 * rate and asks PayinViewModel for a quote. The quoteResult observer set up in onCreate reads
 * selectedCorridorRate, so a quote must only arrive after a row was chosen.
 */
package app.core.sendmoney

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.utils.AppUtils
import app.recipient.methods.PayinMethodAdapter
import app.sendmoney.base.SendMoneyBaseFragment
import app.ui.ratechange.TwoButtonDialog
import app.util.AppHelper
import app.util.SharePrefsUtil
import app.util.CorridorRepository
import app.util.StringComparator
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment

class PayinChooserFragment :
  SendMoneyBaseFragment() {

  /**
   * Adapter click callback. When the limit is exceeded nothing is quoted, and the dialog shows the
   * source limit formatted in the source currency, with a missing limit shown as zero and a
   * missing currency as empty.
   */
  private val onRateSelected: (CorridorRate, Boolean) -> Unit = { it, isMaxExceeded ->
    if (isMaxExceeded) {

      val method = AppUtils.getCorridorSourceLabel(it.source).first
      val currency = it.source.currency ?: ""
      val perAccountMaxLimit = AppHelper.formatAmount(it.sourceLimit ?: "0", currency)

      TwoButtonDialog.TwoButtonDialogBuilder(context).apply {
        iconView.setImageResource(R.drawable.vector_ic_one_more_step_60dp)
        // The format arguments are, in order, the formatted limit, the upper-cased currency and
        // the first element of the source label pair.
        titleView.text = (
          String.format(
            getString(R.string.dialog_payin_max_transfer_title),
            perAccountMaxLimit,
            currency.toUpperCase(),
            method))
        setDescription(R.string.dialog_payin_max_transfer_desc)
        setLeftText(R.string.btn_lower_it)
        // The left button gets this fragment and the builder, while the right one only dismisses
        // the dialog and keeps this list open.
        leftButton.setOnClickListener(DismissAndFinishClickListener(this@PayinChooserFragment, this))
        setRightText(R.string.btn_other_payin)
        rightButton.setOnClickListener(DismissClickListener(this))
        setCloseVisible(false)
        dialog.show()
      }
    } else {
      // The rate is stored before the request because the quoteResult observer copies it into
      // sendMoneyData.
      selectedCorridorRate = it
      // Apply for Quote, SendMoneyDAta need corridorRate,
      viewModel.getQuotation(sendMoneyData, it)
    }
  }
  lateinit var selectedCorridorRate: CorridorRate
  private lateinit var viewModel: PayinViewModel
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.activity_chooser, null)
  }

  override fun onDestroyView() {
    super.onDestroyView()

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel = ViewModelProvider(this).get(PayinViewModel::class.java)

    // Observers are tied to the fragment's lifecycle, not its view, so they stay active from
    // onCreate until the fragment is destroyed.
    viewModel.errorMessage.observe(this, Observer { showMessage(it) })
    viewModel.infoMessage.observe(this, Observer { showMessage(it) })
    viewModel.loadingState.observe(this, Observer {
      if (it) {
        progressActivity.showProgress(true, null)
      } else {
        hideProgress()
      }
    })
    // Writes the chosen rate and quote into sendMoneyData and passes it as a parcelable argument
    // to a new confirmation fragment. That fragment is added on top of this one with a back stack
    // entry, so back returns here.
    viewModel.quoteResult.observe(this, Observer {
      val quoteResult = it
      sendMoneyData.selectedCorridor = selectedCorridorRate
      sendMoneyData.quoteResult = quoteResult
      // Skipped when there is no application instance or customer.
      EmqApplication.getInstance()?.customer?.let { customer ->
        uiHelper.onSendMoneyPrepared(sendMoneyData, customer.kyc_tier)
      }
      val fragment: Fragment = ConfirmationFragment()
      val bundle = Bundle()
      bundle.putParcelable("send_money", sendMoneyData)
      fragment.arguments = bundle
      requireActivity().supportFragmentManager.beginTransaction().apply {

        add(R.id.send_money_chooser_container_fragment,
            fragment,
            ConfirmationFragment::class.java.simpleName)
        addToBackStack(ConfirmationFragment::class.java.simpleName)
        commit()
      }
    })
  }

  override fun onSendMoneyReady(sendMoneyData: SendMoneyState) {}

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setSearchQuery("payin_selection")
    //Setup toolbar
    val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
    toolbar.title = ""
    requireView().findViewById<TextView>(R.id.toolbar_title).text = getString(
      R.string.method_chooser_hint_payin)
    requireView().findViewById<ImageView>(R.id.toolbar_img_navi).setOnClickListener {
      requireActivity().supportFragmentManager.popBackStack()
    }
    (activity as AppCompatActivity).setSupportActionBar(
      requireView().findViewById<Toolbar>(R.id.toolbar))

    // Only rates that share the current destination currency, ignoring case, are candidates.
    val dest = sendMoneyData.selectedCorridor.dest.currency
    val corridors: List<CorridorRate> = sendMoneyData.corridorRates

    val filteredCountryRateList: List<CorridorRate> = corridors.filterTo(ArrayList()) {
      it.dest.currency.equals(dest, true)
    }

    // groupBy keeps first-appearance order, so the keys are the distinct pay-in types in encounter
    // order, and that order stands if there is no application context.
    val defaultPayinMethodMap = filteredCountryRateList.groupBy { it.source.type }
    val payoutType = sendMoneyData.selectedCorridor.dest.type
    val payoutPartner = sendMoneyData.selectedCorridor.dest.partner
    val defaultPaymentMethods = mutableListOf<String>()
    defaultPayinMethodMap.forEach {
      defaultPaymentMethods.add(it.key)
    }
    var sortedPayinMethodMap: MutableList<String>? = defaultPaymentMethods

    EmqApplication.getInstance()?.applicationContext?.let { mContext ->
      val unlistedMethods = defaultPaymentMethods.toMutableList()
      val prioritizedMethods = mutableListOf<String>()
      val pp = SharePrefsUtil.getInstance(mContext)
      val payinMethodPriority = pp.version.pay_in_method_priority[
          EmqApplication.getInstance()?.countryCode!!.toLowerCase()]

      if (payinMethodPriority != null) {
        // Walking backwards and inserting at index zero keeps the priority order. Example:
        // priority [a, b, c] with available [c, x, a] gives [a, c] and leaves x unlisted, while
        // priority entries that are not available are skipped.
        for (position in payinMethodPriority.size - 1 downTo 0) {
          if (unlistedMethods.contains(payinMethodPriority[position])) {
            prioritizedMethods.add(0, payinMethodPriority[position])
            unlistedMethods.remove(payinMethodPriority[position])
          }
        }
        // add up unlisted methods at the end
        if (unlistedMethods.isNotEmpty()) {
          // Types absent from the priority list go last, sorted with StringComparator.
          if (unlistedMethods.size > 1) unlistedMethods.sortWith(StringComparator())
          prioritizedMethods.addAll(unlistedMethods)
        }
        sortedPayinMethodMap = prioritizedMethods
      } else {
        sortedPayinMethodMap = unlistedMethods
      }
    }

    // Each type becomes one rate that matches it plus the current payout type, partner and
    // destination currency, and types with no rate are dropped by filterNotNull.
    val items: List<CorridorRate?> = sortedPayinMethodMap!!.map { payinMethodType ->
      CorridorRepository.CorridorMatcher.findRate(corridors, payinMethodType, payoutType,
                                                  payoutPartner, dest)
    }

    val corridorRates: List<CorridorRate> = items.filterNotNull()

    //sorting family mart selection
    val sortedCorridorList = corridorRates.sortedWith(FamilyMartPayinComparator())

    val methodChooserAdapter = PayinMethodAdapter(activity as Context, sendMoneyData,
                                                  sortedCorridorList, onRateSelected);
    requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = methodChooserAdapter;
    requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(
      activity)
    // Pull-to-refresh is disabled because the list is built once from sendMoneyData.
    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_view).isRefreshing = false
    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_view).isEnabled = false
  }

  companion object {
    const val ZERO_INDEX = 0
  }
}
