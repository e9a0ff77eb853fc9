/*
 * A shared no-op () -> Unit whose invoke returns at once.
 */
package pakstartguide

object EmptyActionLambda : Function0<Unit> {
    override fun invoke() {}
}
