/*
 * Binds support requests to RecyclerView rows. Each row shows the subject, a relative or absolute
 * update time, the last comment, the status and an unread marker. Callers assign requests and
 * unreadIds directly, and the item count follows requests. Each bind attaches a
 * TicketClickListener, which routes the row's id back through onItemClick.
 */
package app.zendesk.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.utils.AppUtils
import app.databinding.ListitemZdTicketBinding
import com.fenritro.emqapp.R
import java.text.SimpleDateFormat
import timber.log.Timber
import zendesk.support.Request

internal class TicketListAdapter(
    private val context: Context,
    val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<TicketListAdapter.TicketViewHolder>() {

    /**
     * Rows in display order; each position indexes this list directly.
     */
    var requests: List<Request> = emptyList()
    /**
     * Ids whose rows show the unread marker, compared against each request's id.
     */
    var unreadIds: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val inflater = LayoutInflater.from(context)
        return TicketViewHolder(
            ListitemZdTicketBinding.inflate(inflater, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return requests.size
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        val request = requests[position]

        // A fresh listener on each bind keeps a recycled view pointing at its current request.
        holder.itemView.setOnClickListener(TicketClickListener(this, request))

        val binding = holder.binding

        binding.subjectTv.text = request.subject

        // Under a minute (including a future updatedAt, which gives a negative duration) shows
        // now, under an hour whole minutes, under a day whole hours, else a date; e.g. 150000 ms
        // truncates to 2 minutes.
        binding.updatedTimeTv.text = run {
            val date = request.updatedAt
            val now = System.currentTimeMillis()
            val duration = now - date.time
            when {
                duration < 60000 -> context.getString(R.string.zendesk_ticket_time_interval_now)
                duration < 3600000 -> {
                    val min = (duration / 60000).toInt()
                    String.format(
                        context.getString(R.string.zendesk_ticket_time_interval_min),
                        min.toString()
                    )
                }
                duration < 86400000 -> {
                    val hour = (duration / 3600000).toInt()
                    String.format(
                        context.getString(R.string.zendesk_ticket_time_interval_hour),
                        hour.toString()
                    )
                }
                else -> {
                    // Built on each bind with the default locale and the app's date pattern.
                    val pattern = AppUtils.getKycDatePattern()
                    SimpleDateFormat(pattern).format(date)
                }
            }
        }
        // Empty text when the request has no last comment.
        binding.latestCommentTv.text = request.lastComment?.body ?: ""
        binding.statusTv.text = request.status.toString()
        // INVISIBLE rather than GONE keeps the icon's space in the row layout.
        binding.unreadImg.visibility =
            if (unreadIds.contains(request.id)) View.VISIBLE else View.INVISIBLE

        // Debug logs of the bound request's fields, written on every bind.
        Timber.d("Request List :" + request.subject)
        Timber.d("Request List status:" + request.status)
        Timber.d("Request List firstComment:" + request.firstComment?.body)
        Timber.d("Request List lastComment:" + request.lastComment?.body)
        Timber.d("Request List updatedAt:" + request.updatedAt)
        Timber.d("Request List publicUpdatedAt:" + request.publicUpdatedAt)
    }

    internal class TicketViewHolder(val binding: ListitemZdTicketBinding) : RecyclerView.ViewHolder(binding.root)
}
