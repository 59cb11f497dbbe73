/*
 * Hosts the KYC document resubmission flow. onCreate sets up tracking and the back and help
 * buttons, then picks one fragment by the computed KYC status code and puts it in the onboarding
 * container. Code 1 shows AccountCreatedFragment under the reviewing screen name, code 0 shows
 * KycResubmitFragment, and any other code closes the activity at once. Both ways back end with
 * RESULT_OK. Permission results are passed on to a camera permission helper.
 */
package com.fenritro.emqapp2.ui.profile

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.kyc.document.AccountCreatedFragment
import app.kyc.document.KycResubmitFragment
import app.util.KycDocumentHelper
import app.lazy.CameraPermissionHelper
import app.sendmoney.base.SessionAwareActivity
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import kotlinx.android.synthetic.main.activity_onboarding.*
import timber.log.Timber

class ReSubmissionActivity : SessionAwareActivity() {
    /**
     * onRequestPermissionsResult hands every permission result this activity gets to this helper.
     */
    val permissionHelper = CameraPermissionHelper(this)
    private var containerId = R.id.onboarding_container_fragment

    companion object {
        const val resultCode = 0
    }

    /**
     * Replaces the container content and pushes it on the back stack under the fragment's simple
     * class name. Because onBackPressed finishes the activity without calling super, the back key
     * never pops that stack here.
     */
    fun replaceFragment(fragment: Fragment) {
        val tag = fragment::class.java.simpleName
        Timber.d("replaceFragment: " + tag)

        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        ft.replace(containerId, fragment, tag)
        ft.addToBackStack(tag)
        ft.commit()
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // searchQuery is both the tracked screen name and the topic for the help ticket list. The
        // help listener reads it at click time, so for code 1 it gets send_money_reviewing.
        searchQuery = "reminder_resubmit_doc"
        uiHelper.trackScreen(searchQuery)
        backBtn.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        helpBtn.setOnClickListener {
            EmqApplication.getInstance()?.openTicketList(this@ReSubmissionActivity, searchQuery, false)
        }

        val kycCode = KycDocumentHelper.computeKycStatusCode()
        if (kycCode == 1) { // reviewing
            searchQuery = "send_money_reviewing"
            uiHelper.trackScreen(searchQuery)
            val bundle = Bundle()
            val fragment = AccountCreatedFragment()
            fragment.arguments = bundle
            replaceFragment(fragment)
        } else if (kycCode == 0) {
            val bundle = Bundle()
            val fragment = KycResubmitFragment()
            fragment.arguments = bundle
            replaceFragment(fragment)
        } else {
            finish()
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionHelper.permissionRequest?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permissions are checked again after the pending request has received the result, and
        // before the base class handles it.
        permissionHelper.checkPermissions()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
