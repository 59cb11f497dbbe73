package app.coroutines.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Abstract base class for coroutines that run as a [Job].
 */
public abstract class AbstractCoroutine<in T>(
        /**
         * The context of the parent coroutine.
         */
        @JvmField
        public val parentContext: CoroutineContext,
        active: Boolean) : JobSupport(active), Job, Continuation<T>, CoroutineScope {
    /**
     * The context of this coroutine that includes this coroutine as a [Job].
     */
    final override val context: CoroutineContext = parentContext + this

    override val isActive: Boolean get() = super.isActive

    override fun nameString(): String = super.nameString()

    final override fun onCompletionInternal(state: Any?) {
        if (state is CompletedExceptionally) {
            // exceptional completion needs no further handling here
            val cause = state.cause
            val handled = state._handled
        }
    }

    final override fun onStartInternal() {
        // This override is final; subclasses hook in through onStart.
        onStart()
    }

    /**
     * Called with the final state once the coroutine has been resumed.
     */
    open fun afterResume(state: Any?) {
        // By default this forwards to afterCompletion; override it to act only when the coroutine
        // is resumed.
        afterCompletion(state)
    }

    // completes the job with the result unless it still waits for its children
    final override fun resumeWith(result: Result<T>) {
        val state = makeCompletingOnce(result.toState())
        // Waiting for children, so afterResume is skipped on this call.
        if (state === COMPLETING_WAITING_CHILDREN) return
        afterResume(state)
    }

    /**
     * Uses the runtime class name: a subclass named Foo gives "Foo was cancelled".
     */
    override fun cancellationExceptionMessage(): String = "${javaClass.simpleName} was cancelled"

    final override fun handleOnCompletionException(exception: Throwable) {
        // Passes this coroutine's own context, which includes this job.
        handleCoroutineException(context, exception)
    }

    /**
     * Called when the coroutine starts.
     */
    open fun onStart() {}
}
