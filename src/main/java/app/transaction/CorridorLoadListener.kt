/*
 * On a successful corridor-rate load, saves the payin countries into the application's basic data,
 * stores the rates in CorridorRepository, then asks the fragment to refresh its rate display.
 * Loading and error callbacks do nothing.
 */
package app.transaction

import app.util.CorridorRepository
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener

class CorridorLoadListener(val fragment:TransactionListFragment) : DataListener<List<CorridorRate>> {

  override fun onSuccess(data: List<CorridorRate>) {
    fragment?.activity?.let {
      // Skipped when the activity is finishing or the list is empty, so an empty load keeps the
      // previous countries and rates.
      if (!it.isFinishing && !data.isEmpty()) {
        var app = EmqApplication.getInstance()!!
        var basicData = app.basicData

        // collect the payin countries from the corridor sources
        basicData.payin_countries = data.groupBy {
          it.source.country
        }.keys.toList()

        CorridorRepository.setCorridorRateList(data)

        // refresh display
        fragment?.refreshRateDisplay()
      }
    }
  }

  override fun onLoading(isLoading: Boolean) {

  }

  override fun onNetworkError(errorMsg: String) {

  }

  override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {

  }

}
