package app.transaction

import com.fenritro.emqapp2.data.api.`in`.Payback
import com.fenritro.emqapp2.data.api.`in`.RefundDetail

/**
 * Data holder for a reminder list item.
 */
data class ReminderHolder(
    val message: String,
    val created: String? = null,
    val kycReminder: KycReminder? = null,
    val refundDetail: RefundDetail? = null,
    val payback: Payback? = null,
    val action: String? = null
)
