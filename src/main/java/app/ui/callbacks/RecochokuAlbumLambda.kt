/*
 * Starts fetching download events for a ready album. It gets an album view model scoped to the
 * owner fragment, built through the factory fragment's assisted factory. That view model's
 * download state then fetches events for the album's list in the view model's own scope.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.download.RightsAlbumViewModel
import jp.zenraren.android.player.model.albumKey
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

class RecochokuAlbumLambda(
    private val ownerFragment: RecochokuFragment,
    private val factoryFragment: RecochokuFragment
) : Function1<RecochokuViewModel.ReadyAlbumInfo, Unit> {
    override fun invoke(albumInfo: RecochokuViewModel.ReadyAlbumInfo) {
        // Each album key and id pair gets its own view model, and repeat calls for the same album
        // reuse that instance.
        val viewModelKey = "${albumKey(albumInfo.album)}_${albumInfo.album.albumId}"
        RightsAlbumViewModel
            .create(
                assistedFactory = factoryFragment.itemCloudRightsAlbumViewModelAssistedFactory,
                cloudRightsAlbum = albumInfo.album
            )
            .let { viewModel ->
                ViewModelProvider(ownerFragment, viewModel).get(
                    viewModelKey,
                    RightsAlbumViewModel::class.java
                )
            }.let { albumViewModel ->
                albumViewModel.downloadState.fetchDownloadEvent(albumViewModel.viewModelScope, albumInfo.list)
            }
    }
}
