/*
 * Reads items at the index, which throws if it is out of range, then returns the parent's result
 * for null.
 */
package app.ui.callbacks

class ListItemLambda(
    private val parent: NullResultLambda,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return parent.invoke(null)
    }
}
