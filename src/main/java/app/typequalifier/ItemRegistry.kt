package app.typequalifier

import app.content.ContentItem

/** The registered items, by their keys. */
object ItemRegistry {
    val items: MutableMap<String, ContentItem> = mutableMapOf()
}
