package library.pakalbum.ui

import androidx.compose.runtime.Composable

/** The album grid's header row: only the title. */
fun EmptyStateLambda(title: String): @Composable () -> Unit = {
    HeaderItem(title)
}
