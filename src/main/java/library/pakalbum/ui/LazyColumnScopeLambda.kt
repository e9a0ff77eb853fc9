package library.pakalbum.ui

import androidx.compose.foundation.lazy.LazyListScope

/** One header item with default key and content type. */
fun LazyColumnScopeLambda(title: String): LazyListScope.() -> Unit = {
    item(content = LazyHeaderItemLambda(title))
}
