/*
 * Singleton no-op for places that require a () -> Unit callback.
 */
package app.kyc.document

public object UnitFunction : () -> Unit {
    override fun invoke(): Unit {

    }
}
