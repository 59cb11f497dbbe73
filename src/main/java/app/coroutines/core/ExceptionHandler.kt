/*
 * A CoroutineExceptionHandler that can also be called as a function taking a Throwable.
 */
package app.coroutines.core

public abstract class ExceptionHandler : CoroutineExceptionHandler,
    Function1<Throwable, Unit> {
    /**
     * Handles the given [exception].
     */
    public abstract fun handleException(exception: Throwable)
}
