/*
 * Returns null for any argument; StoreListBuilder uses it for content types.
 */
package ui.compose

object NullContentLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
