package com.fenritro.emqapp2.ui.refund

import androidx.lifecycle.Observer

/**
 * Observes addresses only to keep the LiveData active.
 */
object EmptyListObserver : Observer<Any> {
    override fun onChanged(anyResult: Any) {
        // The address list is not used here
        val result = anyResult as List<*>
    }
}
