/*
 * Callback that does nothing; passed as an ignored row action.
 */
package pakList

object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
