/*
 * Screen that shows SendMoneyFragment, passing on whether it was launched from the rate widget or
 * the transaction widget.
 */
package com.fenritro.emqapp2.ui.tabview

import android.os.Bundle
import app.kyc.common.DocumentPermissionFragment
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment

class SendMoneyActivity: DocumentPermissionFragment() {




    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sendmoney)

        val fragment = SendMoneyFragment()
        // Both flags default to false when the launching intent lacks them, and they are copied
        // into the fragment arguments under the same keys.
        val launchFromRateWidget = intent.getBooleanExtra("EXTRA_LAUNCH_FROM_RATE_WIDGET", false)
        val launchFromTransactionWidget = intent.getBooleanExtra("EXTRA_LAUNCH_FROM_TRANSACTION_WIDGET", false)
        val args: Bundle? = Bundle()
        args?.putBoolean("EXTRA_LAUNCH_FROM_RATE_WIDGET", launchFromRateWidget)
        args?.putBoolean("EXTRA_LAUNCH_FROM_TRANSACTION_WIDGET", launchFromTransactionWidget)
        // The "transfer" parcelable is forwarded only for transaction-widget launches; otherwise
        // the fragment gets no transfer argument.
        if (launchFromTransactionWidget) {
            args?.putParcelable("transfer", intent.getParcelableExtra("transfer"))
        }
        fragment.setArguments(args)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.fragment_container, fragment, SendMoneyFragment::class.java.simpleName)
        ft.commit()

    }

}
