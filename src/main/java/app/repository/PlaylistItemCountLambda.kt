/*
 * A suspending callable that counts the items of the playlist fixed at construction.
 */
package app.repository

internal class PlaylistItemCountLambda(val repository: MyPlaylistRepositoryImpl, val playlistId: Long) {
    suspend operator fun invoke(): Int = repository.localDataSource.countPlaylistItems(playlistId)
}
