package ui.compose

/**
 * With a NullContentType callback every index maps to null, but items[index] still throws when out
 * of range.
 */
internal class ListItemLookup(val callback: NullContentType, val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return callback.invoke(items[index])
    }
}
