/*
 * Hosts SecurityQuestionFragment, handing it the integer "type" from the launching intent, and
 * lets that flow end the activity with a username and password returned to the caller as a
 * successful result.
 */
package com.fenritro.emqapp2.ui.restore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.passwordreset.SecurityQuestionFragment
import app.sendmoney.base.SessionAwareActivity
import com.fenritro.emqapp.R

class RestoreActivity: SessionAwareActivity()  {
    /**
     * The caller reads the credentials from the result extras under the keys "user_name" and
     * "password".
     */
    fun finishWithCredentials(username: String, password: String) {
        val intent: Intent? = Intent()
        val extras: Bundle? = Bundle()
        extras?.putString("user_name", username)
        extras?.putString("password", password)
        intent?.putExtras(extras!!)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)
        // A missing "type" extra becomes 0 before it is forwarded to the fragment.
        val type  = getIntent().getIntExtra("type", 0)
        val fragment: Fragment = SecurityQuestionFragment()
        val bundle  = Bundle()
        bundle.putInt("type", type)
        fragment.setArguments(bundle)
        val fm: FragmentManager = getSupportFragmentManager()
        val ft: FragmentTransaction = fm.beginTransaction()
        ft.replace(R.id.framelayout_containter, fragment, SecurityQuestionFragment::class.java.getSimpleName())
        ft.commit()
    }
}
