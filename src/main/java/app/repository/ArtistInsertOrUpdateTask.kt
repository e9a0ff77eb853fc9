/*
 * Writes the given artist entities to the repository's artist DAO in a single insertAll call.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalArtistEntity

internal class ArtistInsertOrUpdateTask(
    private val repository: ArtistRepositoryImpl,
    private val newArtists: List<LocalArtistEntity>,
) {
    suspend fun run() {
        repository.artistDao.insertAll(newArtists)
    }
}
