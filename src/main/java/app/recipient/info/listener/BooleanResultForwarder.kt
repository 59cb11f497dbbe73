/*
 * Wraps a Boolean callback and passes each value to it unchanged.
 */
package app.recipient.info.listener

class BooleanResultForwarder(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        callback(boolean)
    }
}
