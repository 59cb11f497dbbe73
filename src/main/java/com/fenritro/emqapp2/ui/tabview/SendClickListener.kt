/*
 * Turns a click into a call to launchSendMoney with true.
 */
package com.fenritro.emqapp2.ui.tabview

import android.view.View

class SendClickListener(private val launchSendMoney: (Boolean) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        launchSendMoney(true)
    }
}
