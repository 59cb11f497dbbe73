package app.coroutines.core

/**
 * A handle that can be disposed.
 */
public interface DisposableHandle {
    /**
     * Disposes the corresponding object.
     */
    public fun dispose()
}
