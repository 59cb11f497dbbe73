/*
 * Builds the navigation action from the new-number step to the verification step, packing the
 * number, password and id into the bundle the next fragment receives.
 */
package com.fenritro.emqapp2.ui.auth.changePhone

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenritro.emqapp.R

/**
 * The actions of NewPhoneFragment in the change_phone_nav graph, with the arguments that
 * VerifyNewNumberFragment reads ("mobile_number", "password", "id").
 */
class NewPhoneFragmentDirections private constructor() {

    private data class ActionNewPhoneFragmentToVerifyNewNumberFragment(
        val mobileNumber: String,
        val password: String,
        val id: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_newPhoneFragment_to_verifyNewNumberFragment

        /**
         * These keys must match the ones the verify step reads; renaming a key on one side alone
         * leaves that argument missing there.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("mobile_number", this.mobileNumber)
            result.putString("password", this.password)
            result.putInt("id", this.id)
            return result
        }
    }

    /**
     * This is the only way to get the action, since both the outer constructor and the action
     * class are private.
     */
    companion object {
        fun actionNewPhoneFragmentToVerifyNewNumberFragment(mobileNumber: String, password: String, id: Int): NavDirections =
            ActionNewPhoneFragmentToVerifyNewNumberFragment(mobileNumber, password, id)
    }
}
