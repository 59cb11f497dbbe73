/*
 * Runs the onboarding flow as fragments in one container. It starts with country selection, and
 * each later step arrives through replaceFragment and is pushed onto the back stack. The header
 * back button pops that stack, or finishes when the stack is empty. Pressing back on the
 * account-created step instead returns that fragment's username, result and last error to the
 * caller as RESULT_OK. Permission results are passed to a camera permission helper, which then
 * re-checks permissions.
 */
package com.fenritro.emqapp2.ui.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton

import androidx.fragment.app.Fragment

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.UserResult

import app.common.utils.AppUtils
import app.lazy.CameraPermissionHelper
import app.onboarding.register.AccountCreatedFragment
import app.onboarding.register.CountrySelectionFragment
import app.sendmoney.base.SessionAwareActivity
import kotlinx.android.synthetic.main.activity_onboarding.*
import timber.log.Timber

class OnboardingActivity : SessionAwareActivity() {

    /**
     * The helper is created with this activity at construction, and onRequestPermissionsResult
     * forwards to its current permissionRequest listener.
     */
    val permissionHelper = CameraPermissionHelper(this)
    var containerId = R.id.onboarding_container_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        findViewById<ImageButton>(R.id.backBtn).setOnClickListener {
            // With steps on the back stack, this returns one step. At the first step it closes the
            // activity.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else
                this.finish() }

        findViewById<ImageButton>(R.id.helpBtn).setOnClickListener { EmqApplication.getInstance()?.openTicketList(this, searchQuery,false) }

        // On re-creation the fragment manager restores the existing fragments, so adding country
        // selection again would put a second one in the container.
        if (savedInstanceState != null) return
        val args = Bundle()

        val fragment = CountrySelectionFragment();
        fragment.arguments = args
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(containerId, fragment, CountrySelectionFragment::class.java.simpleName)
        ft.commit()
    }

    /**
     * Packs the three values under the extras user_name, verify_result and redeem_failed, and
     * closes with RESULT_OK.
     */
    fun finishWithResult(username: String, result: UserResult,redeemFailed: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("user_name", username)
        returnIntent.putExtra("verify_result", result)
        returnIntent.putExtra("redeem_failed", redeemFailed)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    fun replaceFragment(fragment: Fragment){
        Timber.d("replaceFragment: "+fragment::class.java.simpleName)
        val fmanager = supportFragmentManager
        val fTransaction = fmanager.beginTransaction()
        fTransaction.replace(containerId, fragment, fragment::class.java.simpleName)
        // Each step is stacked under its class name, so popping the stack or pressing back
        // restores the previous step.
        fTransaction.addToBackStack(fragment::class.java.simpleName).commit()
    }

    fun setTitleText(s: String){
        titleTv.text = s
    }

    fun hideSoftKeyboard() {
        AppUtils.hideKeyboard(this, currentFocus)
    }

    fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(containerId)
    }

    override fun onBackPressed() {
        // Throws if the container holds no fragment. onCreate adds one on a first start; on
        // re-creation the fragment manager restores it.
        val fragment = getCurrentFragment()!!
        val fragName = fragment.javaClass.simpleName
        Timber.d("getCurrentFragment: "+fragName)
        // On the account-created step, back closes the whole flow with its result instead of
        // returning to earlier steps.
        if (fragName == AccountCreatedFragment::class.java.simpleName) {
            val verifiedFrag = getCurrentFragment() as AccountCreatedFragment
            finishWithResult(verifiedFrag.username, verifiedFrag.userResult, verifiedFrag.lastError)
        } else
            super.onBackPressed()

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val listener = permissionHelper.permissionRequest
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        // This runs after every result, whether or not a listener was set.
        permissionHelper.checkPermissions()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
