/*
 * Reports its stored row position to the adapter's onItemClick when the row is clicked.
 */
package app.picker

import android.view.View

class ItemClickListener(private val adapter: CountryListAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onItemClick(position)
    }

}
