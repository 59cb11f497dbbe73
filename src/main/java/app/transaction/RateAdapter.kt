/*
 * Shows a fixed list of corridor rates in a RecyclerView, one row per rate, reading "1 SRC ="
 * followed by the rate and the payout currency. RateViewHolder looks up its two text views once,
 * and onBindViewHolder fills them, reversing the direction for one corridor.
 */
package app.transaction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.Currency
import java.util.Locale

class RateAdapter(val context:Context, val rateList:List<CorridorRate>) : RecyclerView.Adapter<RateAdapter.RateViewHolder>() {

  override fun getItemCount() : Int {
    return rateList.size
  }

  override fun onBindViewHolder(holder:RateViewHolder, position:Int) {
    var rate = rateList[position]

    try {
      // show the payout amount for one unit of the source currency
      holder.currencyView.text = String.format("%s %s =", "1", rate.source.currency.toUpperCase(Locale.ROOT))
      holder.rateView.text = rate.rate + " " + rate.dest.currency.toUpperCase()

      // special case: USD payout to VNM, show the inverse rate
      if (rate.dest.currency.equals(Currency.CODE_USD, true) && rate.dest.country.equals(Country.CODE_VNM, true)) {
        var inverseRate = 1 / rate.rate.toFloat()
        holder.currencyView.text = String.format("%s %s =", "1", rate.dest.currency.toUpperCase(Locale.ROOT))
        holder.rateView.text = "$inverseRate ${rate.source.currency.toUpperCase()}"
      }
    } catch (e:Exception) {
      e.printStackTrace()
      holder.rateView.text = ""
    }
  }

  override fun onCreateViewHolder(parent:ViewGroup, viewType:Int) : RateViewHolder {
    var itemView = LayoutInflater.from(context).inflate(R.layout.listitem_transactionlist_rate, parent, false)
    return RateViewHolder(itemView)
  }

  class RateViewHolder(view:View) : RecyclerView.ViewHolder(view) {

    val rateView:TextView = view.findViewById(R.id.payoutRate)
    val currencyView:TextView = view.findViewById(R.id.payinCurrency)

  }
}
