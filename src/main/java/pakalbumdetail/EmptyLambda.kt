/*
 * Shared no-argument function object that does nothing when invoked.
 */
package pakalbumdetail

object EmptyLambda : () -> Unit {
    override fun invoke() = Unit
}
