/*
 * Shows a customer's discounts and a promo-code entry row in a swipe-to-refresh list backed by
 * PromoCodeViewModel. Observers registered in onCreate drive the refresh spinner, error messages,
 * list updates and the redeem button. After a successful redemption they show a reward dialog,
 * clear the input and reload. onActivityCreated and onResume both check the Taiwan send-money
 * suspension toggle. When it applies, a suspension layout replaces the list and no discounts are
 * loaded.
 */
package app.promo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.sendmoney.base.BaseFragment
import app.ui.ratechange.OneButtonDialog.OneButtonDialogBuilder
import app.util.SharePrefsUtil as AppPreferences
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import com.google.android.material.textfield.TextInputEditText
import java.util.HashMap

class PromoCodeFragment : BaseFragment() {
    /**
     * Read once, when the fragment is constructed; the !! throws if EmqApplication has no instance
     * yet.
     */
    private val customerCode = EmqApplication.getInstance()!!.customerCode
    private lateinit var viewModel: PromoCodeViewModel
    /**
     * Filled from the promo_code argument and left empty when that key is absent; handed to each
     * new DiscountAdapter.
     */
    private var pendingPromoCode: String = ""
    private var rewardAdapter: DiscountAdapter? = null
    /**
     * Maps view ids to found views for findFragmentView; it is cleared in onDestroyView so views
     * from a destroyed layout are not reused.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        searchQuery = "redeem_code"

        // requireArguments throws when no arguments bundle was set, so a bundle is needed even
        // without promo_code.
        if (requireArguments().containsKey("promo_code")) {
            pendingPromoCode = requireArguments().getString("promo_code")!!
        }
        val appPreferences = AppPreferences.getInstance(requireActivity())
        // This is the same check as in onResume: the screen counts as suspended only when the
        // toggle is on and the country code matches, ignoring case.
        if (appPreferences.version.feature_toggle.twn_send_money_suspend && EmqApplication.getInstance()!!.countryCode.equals(Country.CODE_TWN, true)) {
            findFragmentView<SwipeRefreshLayout>(R.id.swipeRefreshView)!!.visibility = View.GONE
            findFragmentView<LinearLayout>(R.id.serviceSuspendLayout)!!.visibility = View.VISIBLE
        } else {
            findFragmentView<SwipeRefreshLayout>(R.id.swipeRefreshView)!!.visibility = View.VISIBLE
            findFragmentView<LinearLayout>(R.id.serviceSuspendLayout)!!.visibility = View.GONE
        }
    }

    fun clearPromoInput() {
        (findRewardItemView(R.id.promoCodeEdtext) as TextInputEditText?)?.text?.clear()
    }

    // Looks up a view inside the first row of the reward list
    fun findRewardItemView(id: Int): View? {
        // Returns null when row 0 is not laid out, for instance when it is scrolled away or not
        // yet bound, so callers use safe calls.
        return (findFragmentView<RecyclerView>(R.id.rewardRecyclerview))!!
            .layoutManager?.findViewByPosition(DEFAULT_FLAG)
            ?.findViewById<View>(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(this).get(PromoCodeViewModel::class.java)
        viewModel.loadingState.observe(this, Observer {
            if (it != null) {
                val view = findFragmentView<SwipeRefreshLayout>(R.id.swipeRefreshView)!!
                view.isRefreshing = it
            }
        })
        viewModel.networkError.observe(this, Observer {
            // Network and server errors both show the same generic message; the string carried by
            // the LiveData is not displayed.
            showErrorMessage(getString(R.string.recipient_chooser_error))
        })
        viewModel.serverError.observe(this, Observer {
            showErrorMessage(getString(R.string.recipient_chooser_error))
        })
        viewModel.discountList.observe(this, Observer {
            // An empty or null list leaves the adapter's current rows unchanged.
            if (!it.isNullOrEmpty()) {
                rewardAdapter?.updateDiscounts(it)
            }
        })
        viewModel.redeemLoading.observe(this, Observer {
            (findRewardItemView(R.id.redeemBtn) as LoadingProgressButton?)?.run {
                if (it) startLoading() else stopLoading()
            }
        })

        viewModel.promoCodeResult.observe(this, Observer {

            var successMessage: String?
            when {
                "transfer_discount" == it.data.effect -> {
                    // The wording depends on uses. With uses 1 the single-use text is shown; with
                    // uses 3 the plural text is shown, filled with units, currency and 3.
                    if (it.data.uses == 1) {
                        successMessage = getString(R.string.promo_code_redeem_result_success_detail_transfer_discount, it.data.units, it.data.currency)
                    } else {
                        successMessage = getString(R.string.promo_code_redeem_result_success_detail_transfer_discount_plural, it.data.units, it.data.currency, it.data.uses)
                    }
                }
                "free_transfer" == it.data.effect -> {
                    if (it.data.uses == 1) {
                        successMessage = getString(R.string.promo_code_redeem_result_success_detail_free_transfer)
                    } else {
                        // Here the count is prefixed by hand, so uses 2 gives "2 " followed by the
                        // plural string.
                        successMessage = "${it.data.uses} ${getString(R.string.promo_code_redeem_result_success_detail_free_transfer_plural)}"
                    }
                }
                "special_rate" == it.data.effect -> {
                    // uses is formatted into the template as a string, and there is no singular
                    // variant.
                    successMessage =
                        String.format(getString(R.string.promo_code_redeem_result_success_detail_super_rate), it.data.uses.toString())
                }
                else -> successMessage = it.data.label
            }

            OneButtonDialogBuilder(activity).run {
                iconView.setImageResource(R.drawable.vector_ic_gift_redeem_60dp)
                titleView.text = getString(R.string.promo_code_section_title_reward)
                descView.text = getString(R.string.promo_code_redeem_result_success, it.code, successMessage)
                buttonTextView.text = getString(R.string.dialog_popup_btn_got_it)
                buttonView.setOnClickListener(DismissClickListener(this))
                dialog.show()
            }
            clearPromoInput()
            viewModel.loadDiscounts(customerCode)
        })
        viewModel.errorMessage.observe(this, Observer {
            showErrorMessage(it)
            // The input is cleared on failure too, so a rejected code has to be typed again.
            clearPromoInput()
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.customer_service, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promo_code, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.customerService) {
            EmqApplication.getInstance()?.openTicketList(activity, searchQuery, false)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val context = activity as Context
        // The adapter is rebuilt on every resume, and pendingPromoCode is passed to it each time.
        rewardAdapter = DiscountAdapter(context, viewModel, pendingPromoCode)
        (findFragmentView<RecyclerView>(R.id.rewardRecyclerview))!!.layoutManager = LinearLayoutManager(
            context
        )
        (findFragmentView<RecyclerView>(R.id.rewardRecyclerview))!!.adapter = rewardAdapter
        (findFragmentView<SwipeRefreshLayout>(R.id.swipeRefreshView))!!.setOnRefreshListener() {
            viewModel.loadDiscounts(customerCode)
        }
        val appPreferences = AppPreferences.getInstance(requireActivity())
        // When the suspension applies, the adapter and refresh listener are still set up, but
        // nothing is loaded.
        if (appPreferences.version.feature_toggle.twn_send_money_suspend && EmqApplication.getInstance()!!.countryCode.equals(Country.CODE_TWN, true)) return
        viewModel.loadDiscounts(customerCode)


    }

    fun <T : View> findFragmentView(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var retv = viewCache!![id] as? T

        // A cached null is looked up again, so an id missing earlier is found once the view
        // exists.
        if (retv == null) {
            // Before the view is created, or after it is destroyed, there is no root, so null is
            // returned and nothing is cached.
            val rootView = view ?: return null
            retv = rootView.findViewById(id)
            viewCache!![id] = retv
        }

        return retv
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
