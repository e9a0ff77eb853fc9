package app.content

/** An item the item registry can hold, known by its key. */
interface ContentItem {
    val key: String
}
