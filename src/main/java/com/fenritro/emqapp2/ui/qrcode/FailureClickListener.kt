package com.fenritro.emqapp2.ui.qrcode

import android.view.View

// Set on the hidden failure image; clicks do nothing.
object FailureClickListener : View.OnClickListener {
    /**
     * Left empty so a hidden failure image cannot reopen the picker.
     */
    override fun onClick(v: View?) {
    }
}
