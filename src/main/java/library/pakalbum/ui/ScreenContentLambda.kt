package library.pakalbum.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import ui.compose.EnvScreenDialog
import jp.zenraren.android.player.ui.fragment.SplashFragment
import jp.zenraren.android.player.ui.viewmodel.EnvDialogViewModel
import topbar.backAndSearchTopAppBar

class ScreenContentLambda(
    private val target: Any,
    private val kind: Int,
) : Function2<Composer, Int, kotlin.Unit> {

    override operator fun invoke(scope: Composer, slotTableChanged: Int) {
        // When no inputs changed and the composer allows skipping, nothing is emitted.
        if ((slotTableChanged and 0xb) == 2 && scope.skipping) {
            scope.skipToGroupEnd()
            return
        }
        // kind 0 draws the album list top bar from a view model; any other kind shows the
        // environment dialog for a SplashFragment target.
        when (kind) {
            0 -> {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -381262330, slotTableChanged, -1,
                        "jp.zenraren.android.player.feature.library_pak_album_list.IxveVioAlbumListScreen.<anonymous>.<anonymous> (IxveVioAlbumListScreen.kt:45)",
                    )
                }
                val viewModel = target as IxveVioAlbumListViewModel
                backAndSearchTopAppBar("", 0f, 0L, ViewModelLoadLambda(viewModel), ViewModelActionLambda(viewModel, 0), scope, 0x06)
            }
            else -> {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        342924409, slotTableChanged, -1,
                        "jp.zenraren.android.player.ui.fragment.SplashFragment.showEnvDialog.<anonymous> (SplashFragment.kt:326)",
                    )
                }
                // Reading the lazy value creates the dialog view model on first composition if it
                // does not exist yet.
                EnvScreenDialog((target as SplashFragment).envDialogViewModelLazy.value as EnvDialogViewModel, scope, 0x08)
            }
        }
        // Closes whichever traceEventStart ran above; the skip path returns before either.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
