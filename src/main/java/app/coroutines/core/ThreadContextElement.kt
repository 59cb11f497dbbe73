package app.coroutines.core

/**
 * A [CoroutineContext.Element] that sets up thread state for a coroutine and restores it afterwards.
 */
public interface ThreadContextElement<S> : kotlin.coroutines.CoroutineContext.Element {
    /**
     * Updates context of the current thread for the given [context].
     * Returns the old value of the thread context to be passed to [restoreThreadContext].
     */
    public fun updateThreadContext(context: kotlin.coroutines.CoroutineContext): S

    /**
     * Restores context of the current thread to [oldState].
     */
    public fun restoreThreadContext(context: kotlin.coroutines.CoroutineContext, oldState:S)
}
