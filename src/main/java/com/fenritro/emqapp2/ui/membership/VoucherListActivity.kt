/*
 * Shows the current customer's rewards in a vertical RecyclerView, with the latest expiry first.
 * The rewards are read from the application singleton, and the back button finishes the screen.
 */
package com.fenritro.emqapp2.ui.membership

import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.CustomerReward

import app.account.VoucherAdapter
import app.sendmoney.base.SessionAwareActivity
import kotlinx.android.synthetic.main.activity_voucher_list.*

class VoucherListActivity : SessionAwareActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_list)
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            this.finish()
        }

        // If the application instance, the customer or the rewards is null, no adapter is set and
        // the list stays empty.
        val rewards = EmqApplication.getInstance()?.customer?.rewards

        if (rewards != null) {
            // sortedWith builds a new sorted list, so the customer's stored order is untouched.
            val adapter = VoucherAdapter(this, rewards.sortedWith(ExpiryComparator()))
            listView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            listView.adapter = adapter
        }

    }

    // Latest expiry first
    class ExpiryComparator: Comparator<CustomerReward> {
        override fun compare(p0: CustomerReward, p1: CustomerReward): Int {
            // The arguments are swapped to sort in descending order. For expiries 5 and 9,
            // compare(r5, r9) is compareValues(9, 5), which is greater than 0, so r9 comes first.
            return compareValues(p1.expires,p0.expires)
        }
    }
}
