/*
 * Screen that shows a NationalityListFragment under a nationality title, placing it in the
 * fragment container tagged with its simple class name; the toolbar's back-arrow icon closes the
 * activity.
 */
package com.fenritro.emqapp2.ui.recipient2.addEdit

import android.os.Bundle
import android.view.View
import app.recipient.addedit.callbacks.NationalityListFragment
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.base.ToolbarActivity

class AddEditRecipientFragmentActivity: ToolbarActivity() {
    override fun getMenuClickListener(): View.OnClickListener
        = View.OnClickListener {finish()}

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.kyc_collect_hint_nationality)
        val fragment = NationalityListFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // replace rather than add, so any fragment already in the container is removed first.
        ft.replace(R.id.fragment_container, fragment, NationalityListFragment::class.java.simpleName)
        ft.commit()
    }

    override fun getMenuIconResource(): Int
        = R.drawable.vector_ic_arrow_back_white_24dp
}
