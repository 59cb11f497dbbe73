/*
 * A pull-to-refresh handler that reloads discounts for the customer code fixed at construction.
 */
package com.fenritro.emqapp2.ui.promo

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.promo.PromoCodeViewModel

class RewardListRefreshListener(private val viewModel: PromoCodeViewModel, private val customerCode: String)
    : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        viewModel.loadDiscounts(customerCode)
    }

}
