/*
 * A one-argument callback that branches on kind: 0 opens the album list for a tapped product, 1
 * shows the album detail fragment's permission dialog, and any other kind prepares a full download
 * when given true.
 */
package pakList

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.RightsPakProduct
import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import kotlinx.coroutines.launch

class PakScreenHandler(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * args must be a RightsPakProduct for kind 0 and a Boolean for kinds other than 0 and 1, while
     * kind 1 ignores it; a null or mismatched args throws on the cast.
     */
    override fun invoke(args: Any?) {
        when (kind) {
            0 -> {
                val product = args as RightsPakProduct
                val viewModel = target as PakListScreenViewModel
                viewModel.viewModelScope.launch {
                    viewModel.navigateToAlbumListAction(product)
                }
            }
            1 -> {
                MusicStoreAlbumDetailFragment.showPermissionDialog(target as MusicStoreAlbumDetailFragment)
            }
            else -> {
                val isAllDownloading = args as Boolean
                if (isAllDownloading) {
                    val viewModel = target as RecochokuViewModel
                    // firstLaunch is cleared before readyForAllDownload runs; with false, the view
                    // model is not touched.
                    viewModel.firstLaunch = false
                    viewModel.readyForAllDownload()
                }
            }
        }
    }
}
