/*
 * Composable that draws MusicStoreScreenContent, passing it the header filter, music store and
 * player view models read from the given fragment.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable
import app.ui.callbacks.MusicStoreScreenContent
class FilterHeaderContent(private val fragment: MusicStoreFragment) {
    @Composable
    operator fun invoke() {
        with(fragment) {
            MusicStoreScreenContent(
                headerFilterViewModel,
                musicStoreViewModel,
                playerViewModel
            )
        }
    }
}
