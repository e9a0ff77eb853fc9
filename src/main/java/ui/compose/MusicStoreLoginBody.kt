/*
 * Builds the music store's login body as a callable object. Invoking it with the scaffold's inner
 * padding renders MusicStoreLogin, with its login and refresh actions both wired to the same view
 * model.
 */
package ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

/**
 * Holds only the view model, and each invoke creates new action objects.
 */
class MusicStoreLoginBody(private val model: MusicStoreViewModel) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // observeAsState(false) reports not refreshing until model.refreshing emits, then
        // recomposes this content on every change.
        MusicStoreLogin(
            modifier = Modifier.padding(padding),
            loginNavigationAction = LoginNavigationAction(model),
            enabled = model.refreshing.observeAsState(false).value,
            refreshAction = RefreshAction(model),
        )
    }
}
