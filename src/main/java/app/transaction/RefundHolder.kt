package app.transaction

import com.fenritro.emqapp2.data.api.`in`.RefundDetail

/**
 * Data holder for a resolved refund row.
 */
data class RefundHolder(val refundDetail: RefundDetail)
