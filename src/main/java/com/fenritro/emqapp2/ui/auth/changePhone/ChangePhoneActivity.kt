package com.fenritro.emqapp2.ui.auth.changePhone

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.navigation.fragment.NavHostFragment
import app.sendmoney.base.SessionAwareActivity
import com.fenritro.emqapp.R

/**
 * Host of the change-phone steps (NewPhoneFragment, then VerifyNewNumberFragment) through the
 * change_phone_nav graph. Each step sets the toolbar title.
 */
class ChangePhoneActivity : SessionAwareActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_phone)
        findViewById<ImageButton>(R.id.change_phone_btn_back).setOnClickListener { onBackPressed() }
    }

    fun setToolbarTitle(@StringRes titleRes: Int) {
        findViewById<TextView>(R.id.change_phone_tv_title).setText(titleRes)
    }

    // Back goes to the previous step, and leaves the screen from the first one.
    override fun onBackPressed() {
        val host = supportFragmentManager.findFragmentById(R.id.change_phone_nav_host) as NavHostFragment
        if (!host.navController.popBackStack()) {
            finish()
        }
    }
}
