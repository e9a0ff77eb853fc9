/*
 * Holds one shared footer lambda, so every composition of the list reuses the same instance
 * instead of allocating a new one.
 */
package app.librarypak.ui

import jp.zenraren.android.player.R
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/**
 * PakListBuilder adds this lambda as the list's last item only when its footer flag is set.
 */
object LibraryPakListSingletons {
    // Cached footer content: a full-width spacer below the pak list.
    val lambda: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.fillMaxWidth().height(dimensionResource(id = R.dimen.mgn_l))) }
}
