package app.recipient.info.listener

/**
 * Adapts a Boolean callback into a no-argument function that always passes true.
 */
class ConfirmedCallbackInvoker(private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(true)
    }
}
