/*
 * Composable screen content that draws only the shared back-and-search top app bar. It passes a
 * fixed title, zero dp and a transparent color, and forwards both callbacks unchanged.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.player.ui.BackAndSearchTopAppBar
import jp.zenraren.android.player.ui.fragment.NavigateAction
import jp.zenraren.android.player.ui.fragment.PopBackStackCallback

@Composable
fun AlbumListScreenContent(
    popBackStackCallback: PopBackStackCallback,
    navigateAction: NavigateAction,
) {
    BackAndSearchTopAppBar(
        "\u30A2\u30EB\u30D0\u30E0",
        0.dp,
        Color.Transparent,
        popBackStackCallback,
        navigateAction,
    )
}
