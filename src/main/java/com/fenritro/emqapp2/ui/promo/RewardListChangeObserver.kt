/*
 * An observer that shows a generic error text as the reward list's empty message. Kinds 0 and 1
 * act the same, and any other kind throws when a value arrives.
 */
package com.fenritro.emqapp2.ui.promo

import androidx.lifecycle.Observer
import com.fenritro.emqapp.R

/**
 * activity must be a RewardListActivity, or the cast fails on the first change.
 */
class RewardListChangeObserver<T>(private val kind: Int, private val activity: Any)
    : Observer<T?> {
    override fun onChanged(t: T?) {
        when (kind) {
            0 -> {
                val msg = t as String?
                RewardListActivity.showEmptyMessage(activity as RewardListActivity, R.string.recipient_chooser_error)
            }
            1 -> {
                val msg = t as String?
                RewardListActivity.showEmptyMessage(activity as RewardListActivity, R.string.recipient_chooser_error)
            }
            else -> throw NullPointerException()
        }
    }

}
