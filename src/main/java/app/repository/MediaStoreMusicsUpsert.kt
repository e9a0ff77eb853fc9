/*
 * Passes a list of local music entities to the album DAO's media-store upsert on invoke.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalMusicEntity

internal class MediaStoreMusicsUpsert(
    private val albums: List<LocalMusicEntity>,
    private val dao: AlbumDao,
) {
    suspend operator fun invoke() {
        dao.upsertMediaStoreMusics(albums)
    }
}
