/*
 * Pushes each album detail emitted by a flow into the screen view model's LiveData. The detail is
 * published first, then a flag derived from it.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalAlbumDetail
import jp.zenraren.android.player.model.LocalAlbumImpl
import jp.zenraren.android.player.model.LocalForwardLockMusicAlbumImpl
import jp.zenraren.android.player.model.LocalVideoAlbumImpl
import kotlinx.coroutines.flow.FlowCollector

class AlbumDetailCollector(private val viewModel: LocalAlbumDetailScreenViewModel) : FlowCollector<LocalAlbumDetail> {
    override suspend fun emit(value: LocalAlbumDetail) {
        viewModel.localAlbumDetailData.value = value
        // True only when there are no sections and the album equals one of the three EMPTY
        // sentinels; any non-empty sections give false.
        viewModel.hasTracksData.value =
            if (value.sections.isEmpty()) value.album == LocalAlbumImpl.EMPTY
                    || value.album == LocalForwardLockMusicAlbumImpl.EMPTY
                    || value.album == LocalVideoAlbumImpl.EMPTY
            else false
    }
}
