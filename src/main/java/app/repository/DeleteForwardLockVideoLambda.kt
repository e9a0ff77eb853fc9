/*
 * Deletes local video entries by album and contents ids. An empty pakId deletes by album and music
 * alone; any other pakId limits the delete to that PAK.
 */
package app.repository

internal class DeleteForwardLockVideoLambda(val pakId: String, val repository: VideoRepositoryImpl, val albumKaId: String, val contentsKaId: String) {
    suspend operator fun invoke() {
        if (pakId.isEmpty()) {
            repository.localDataSource.deleteByAlbumAndMusic(albumKaId, contentsKaId)
        } else {
            repository.localDataSource.deleteByPakAlbumAndMusic(pakId, albumKaId, contentsKaId)
        }
    }
}
