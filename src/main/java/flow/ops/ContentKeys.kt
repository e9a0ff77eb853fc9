package flow.ops

import app.content.ContentItem

/** The key an item is registered under. */
object ContentKeys {
    fun keyOf(item: ContentItem): String = item.key
}
