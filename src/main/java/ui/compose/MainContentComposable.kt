/*
 * Wraps the settings screen as a composable callable object that holds its item list and both view
 * models.
 */
package ui.compose

import androidx.compose.runtime.Composable
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel

class MainContentComposable(
    private val items: ArrayList<ListItem>,
    private val playerViewModel: PlayerViewModel,
    private val mainViewModel: MainActivityViewModel
) {
    /**
     * Each call renders `SettingsScreen` with the same stored list and view models.
     */
    @Composable
    operator fun invoke() {
        SettingsScreen(items, playerViewModel, mainViewModel)
    }
}
