/*
 * Queries musics matching both an album name and an album artist name on invoke.
 */
package app.repository

internal class MusicByAlbumQuery(
    private val albumName: String,
    private val artistName: String,
    private val dao: AlbumDao,
) {
    suspend operator fun invoke() = dao.selectMusicsByAlbumNameAndAlbumArtistName(albumName, artistName)
}
