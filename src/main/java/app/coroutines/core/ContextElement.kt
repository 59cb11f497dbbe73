/*
 * A context element keyed by its own companion object Key.
 */
package app.coroutines.core

public class ContextElement : kotlin.coroutines.AbstractCoroutineContextElement(ContextElement) {
    public companion object Key : kotlin.coroutines.CoroutineContext.Key<ContextElement>
}
