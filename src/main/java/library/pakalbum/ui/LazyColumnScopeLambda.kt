package library.pakalbum.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaKt

class LazyColumnScopeLambda(
    private val title: String,
    private val changedFlags: Int,
) : Function1<LazyListScope, kotlin.Unit> {

    override operator fun invoke(scope: LazyListScope) {
        // One header item with default key and content type (mask 3); the group key matches
        // LazyHeaderItemLambda's trace key.
        LazyListScope.`item$default`(scope, null, null, ComposableLambdaKt.composableLambdaInstance(-1664824569, true, LazyHeaderItemLambda(title, changedFlags)), 3, null)
    }
}
