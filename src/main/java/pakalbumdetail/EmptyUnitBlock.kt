/*
 * A shared no-op callback for any parameter typed () -> Unit.
 */
package pakalbumdetail

object EmptyUnitBlock : () -> Unit {
    override fun invoke() {}
}
