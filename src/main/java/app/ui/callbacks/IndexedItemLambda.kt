/*
 * Reads the play list entry at the numeric argument's index, then returns null.
 */
package app.ui.callbacks

class IndexedItemLambda(
    private val mediaList: NullResultFunction,
    private val playList: Array<Any?>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        val item = playList[index]
        return null
    }
}
