/*
 * When invoked inside a composition, renders the music store login screen with the owning
 * fragment's storeViewModel.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable
import ui.compose.MusicStoreLoginScreen
class MusicStoreFragmentContent(private val fragment: MusicStoreFragment) {

    @Composable
    operator fun invoke() {
        MusicStoreLoginScreen(
            fragment.storeViewModel,
        )
    }
}
