/*
 * Returns the clicked country's name to the calling activity as an OK result under
 * EXTRA_DATA_NATIONALITY_NAME, then finishes that activity.
 */
package app.recipient.addedit.callbacks

import android.app.Activity
import android.content.Intent
import android.view.View
import com.fenritro.emqapp2.data.api.`in`.Country

class CountryClickListener(private val country: Country, private val adapter: NationalityAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent()
        intent.putExtra("EXTRA_DATA_NATIONALITY_NAME", country.name)
        adapter.activity.setResult(Activity.RESULT_OK, intent)
        adapter.activity.finish()
    }

}
