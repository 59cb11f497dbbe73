/*
 * Shows the user's discount list. onCreate binds a PromoCodeViewModel's loading, error and list
 * data to the swipe-refresh spinner, an empty-message view and a RecyclerView. It then starts the
 * first load for the application's customer code. Pull-to-refresh reloads the same code through
 * RewardListRefreshListener. Network and server errors are both shown by RewardListChangeObserver
 * as the empty message.
 */
package com.fenritro.emqapp2.ui.promo

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.promo.DiscountAdapter
import app.promo.PromoCodeViewModel
import app.sendmoney.base.SessionAwareActivity
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import kotlinx.android.synthetic.main.activity_reward.*

class RewardListActivity : SessionAwareActivity() {
    // Stays null until onCreate builds it after the observers; the list observer's safe call skips
    // updates while it is null.
    private var adapter: DiscountAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward)

        searchQuery = "promo_code_list"
        uiHelper.trackScreen(searchQuery)

        toolbarTitle.text = getString(R.string.promo_code_section_title_reward)

        toolbarImage.setOnClickListener {
            finish()
        }

        val viewModel = ViewModelProvider(this).get(PromoCodeViewModel::class.java)
        viewModel.loadingState.observe(this, {
            it?.apply {
                // True while a load runs; null values are skipped.
                swipeRefreshView.isRefreshing = this
            }
        })
        viewModel.networkError.observe(this, RewardListChangeObserver(0, this))
        viewModel.serverError.observe(this, RewardListChangeObserver(1, this))
        viewModel.discountList.observe(this, {
            // Null and empty lists both show the empty hint in place of the list.
            if (it.isNullOrEmpty()) {
                showEmptyMessage(this, R.string.promo_code_empty_hint)
            } else {
                rewardNoDiscount.visibility = View.GONE
                rewardRecyclerview.visibility = View.VISIBLE
                adapter?.updateDiscounts(it)
            }
        })


        adapter = DiscountAdapter(this, viewModel, "")
        rewardRecyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rewardRecyclerview.adapter = adapter

        // Throws if the application instance is null. The same code is captured for every later
        // refresh.
        val customerCode = EmqApplication.getInstance()!!.customerCode
        swipeRefreshView.setOnRefreshListener(RewardListRefreshListener(viewModel, customerCode))
        viewModel.loadDiscounts(customerCode)
    }

    companion object {
        /**
         * Shows a message in place of the list; INVISIBLE keeps the RecyclerView laid out. It sits
         * in the companion so the error observer, which holds only an Any, can call it after a
         * cast.
         */
        fun showEmptyMessage(activity: RewardListActivity, message: Int) {
            activity.rewardNoDiscount.visibility = View.VISIBLE
            activity.rewardNoDiscount.setText(message)
            activity.rewardRecyclerview.visibility = View.INVISIBLE
        }
    }
}
