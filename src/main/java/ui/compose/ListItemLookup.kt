package ui.compose

/**
 * With a UnitFunction1 callback every index maps to null, but items[index] still throws when out
 * of range.
 */
internal class ListItemLookup(val callback: UnitFunction1, val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return callback.invoke(items[index])
    }
}
