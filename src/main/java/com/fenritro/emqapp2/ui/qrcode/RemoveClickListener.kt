package com.fenritro.emqapp2.ui.qrcode

import android.view.View

// Set on the hidden remove button; clicks do nothing.
object RemoveClickListener : View.OnClickListener {
    /**
     * Left empty so a hidden remove button cannot trigger a reset.
     */
    override fun onClick(v: View?) {
    }
}
