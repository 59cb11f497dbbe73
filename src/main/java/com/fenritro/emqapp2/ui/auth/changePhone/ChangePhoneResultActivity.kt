/*
 * Shows one of two outcomes of a phone change, choosing the icon, title and description from a
 * single extra read in onCreate; the OK button only closes the screen.
 */
package com.fenritro.emqapp2.ui.auth.changePhone

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.sendmoney.base.SessionAwareActivity
import com.fenritro.emqapp.R

/**
 * Result of a phone number change: extra "type" 0 means the number was changed, 1 that the new
 * number already belongs to another account.
 */
class ChangePhoneResultActivity : SessionAwareActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_phone_result)
        // A missing extra reads as 0, and any value other than 1 also counts as success; only
        // exactly 1 selects the duplicate-number texts.
        val duplicated = intent.getIntExtra("type", 0) == 1
        findViewById<ImageView>(R.id.change_phone_result_img).setImageResource(
            if (duplicated) R.drawable.vector_ic_general_alert_60dp else R.drawable.vector_ic_phone_changed_kyc)
        findViewById<TextView>(R.id.change_phone_result_tv_title).setText(
            if (duplicated) R.string.change_phone_result_duplicated_title else R.string.change_phone_result_success_title)
        findViewById<TextView>(R.id.change_phone_result_tv_desc).setText(
            if (duplicated) R.string.register_error_phone_already_exists else R.string.change_phone_result_success_desc)
        findViewById<TextView>(R.id.change_phone_result_btn_ok).setOnClickListener { finish() }
    }
}
