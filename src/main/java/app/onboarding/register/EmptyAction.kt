/*
 * Shared no-op callback for wherever a () -> Unit action is required.
 */
package app.onboarding.register

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
