/*
 * Kinds of rows that can appear in a transfer list.
 */
package app.transaction

enum class TransferRowType {
    REMINDER,
    REFUND,
    TRANSFER,
    DATE,
    TITLE
}
