package ui.compose

/**
 * Passes both the index and its item to content; the index must be in range.
 */
internal class IndexedItemAdapter(val content: PlaylistTitleSelector, val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return content.invoke(index, items[index])
    }
}
