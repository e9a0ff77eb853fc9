package app.repository

import jp.zenraren.android.player.data.db.entity.LocalArtistEntity

/**
 * Clears the local artists and inserts the given ones through the repository's data source.
 */
internal class ClearAndInsertLocalArtist(
    private val dao: ArtistRepositoryImpl,
    private val artists: List<LocalArtistEntity>,
) {
    /**
     * The whole list goes to the repository's dao in a single replaceAll call, which clears the
     * stored artists first.
     */
    suspend fun clearAndInsert() {
        dao.dao.apply {
            replaceAll(artists)
        }
    }
}
