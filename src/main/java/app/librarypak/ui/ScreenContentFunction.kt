/*
 * Draws one of two top app bars chosen by kind and wires its buttons to view-model actions through
 * ScreenActionFunction and ViewModelActionThunk. Kind 0 draws the pak library bar with back and
 * search buttons. Any other kind draws the download bar with back and help buttons.
 */
package app.librarypak.ui

import jp.zenraren.android.player.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import app.player.ui.BackAndSearchTopAppBar
import app.player.ui.DownloadScreenTopAppBar
import library.pakalbumdetail.ui.ViewModelActionThunk

class ScreenContentFunction(
    val model: ViewModel,
    val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> BackAndSearchTopAppBar(
                title = stringResource(id = R.string.library_pak_list),
                0.dp,
                Color.Transparent,
                onBackPressed = { ScreenActionFunction(model, 0)() },
                onSearchPressed = { ViewModelActionThunk(model, 1)() },
            )
            else -> DownloadScreenTopAppBar(
                titleStr = stringResource(id = R.string.download),
                subTitleStr = "",
                onClickBack = { ScreenActionFunction(model, 1)() },
                onClickHelp = { ViewModelActionThunk(model, 2)() },
            )
        }
    }
}
