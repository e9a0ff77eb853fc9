/*
 * Adapts a flow of query results into a flow of album details by wrapping each collector in
 * AlbumDetailCollector. The mapping runs lazily, once per collection and once per upstream value.
 */
package app.domain

import jp.zenraren.android.player.data.db.entity.LocalMusicWithArtistAndAlbumView
import jp.zenraren.android.player.model.LocalAlbumDetailImpl
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AlbumDetailFlow(
    private val upstream: Flow<Result<List<LocalMusicWithArtistAndAlbumView>>>,
) : Flow<LocalAlbumDetailImpl> {
    override suspend fun collect(collector: FlowCollector<LocalAlbumDetailImpl>) {
        upstream.collect(AlbumDetailCollector(collector))
    }
}
