/*
 * Emits the album list to the collector as Success only when albums are already downloaded;
 * otherwise it returns without emitting anything.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class ObservableAlbumsFilter {
    suspend operator fun invoke(
        collector: FlowCollector<Result<List<AlbumImages>>>,
        albumsList: List<AlbumImages>,
        albumsAlreadyDowned: Boolean
    ) {
        if (!albumsAlreadyDowned) return

        val result = Result.Success(albumsList)
        collector.emit(result)
    }
}
