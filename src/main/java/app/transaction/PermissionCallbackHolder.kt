/*
 * Wraps a no-argument lambda as a TransactionDetailActivity.Callback, exposing it as callback.
 */
package app.transaction

import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity

class PermissionCallbackHolder(val callback: () -> Unit) : TransactionDetailActivity.Callback
