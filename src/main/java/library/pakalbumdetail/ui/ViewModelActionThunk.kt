/*
 * A zero-argument thunk whose kind selects one of four actions on target. It can run a function,
 * launch a search or help effect in a view model's scope, or request audio permissions from a
 * fragment. Launched effects run asynchronously, so invoke returns before they finish.
 */
package library.pakalbumdetail.ui

import android.Manifest
import android.os.Build
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.feature.library_pak_list.LibraryPakListScreenViewModel
import jp.zenraren.android.player.feature.library_pak_list.OnClickSearchEffect
import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment
import kotlinx.coroutines.launch
import pakList.OnClickHelpAction
import pakList.PakListScreenViewModel

class ViewModelActionThunk(
    val target: Any,
    val kind: Int
) : () -> Any {
    /**
     * Each kind casts target differently; a kind paired with the wrong target throws
     * ClassCastException.
     */
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> {
                (target as () -> Any?)()
                // Kind 0 discards the function's result and always returns Unit.
                Unit
            }
            1 -> {
                val viewModel = target as LibraryPakListScreenViewModel
                // Running in viewModelScope ties the effect's lifetime to the view model, so it is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch { OnClickSearchEffect(viewModel)() }
                Unit
            }
            2 -> {
                val viewModel = target as PakListScreenViewModel
                viewModel.viewModelScope.launch { OnClickHelpAction(viewModel)() }
                Unit
            }
            else -> if (Build.VERSION.SDK_INT >= 34) {
                (target as MusicStoreAlbumDetailFragment).mediaPermissionLauncher.launch(
                    arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
                )
            } else {
                // Below API 34, the fragment's whole permissions list goes through
                // permissionLauncher. API 34 and above request only READ_MEDIA_AUDIO through
                // mediaPermissionLauncher.
                with(target as MusicStoreAlbumDetailFragment) {
                    permissionLauncher.launch(permissions.toTypedArray())
                }
            }
        }
    }
}
