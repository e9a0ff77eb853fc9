package app.repository

import app.telravik.TelraVikImageEntity
import kotlinx.coroutines.flow.Flow

/**
 * Albums, videos and music are read as flows and written through suspend calls.
 */
internal interface MediaLocalDataSource {
    fun observeAllAlbums(): Flow<List<AlbumsWithPlaylistsView>>

    suspend fun updateAlbums(items: List<LocalMediaAlbumEntity>)

    fun observeVideosByAlbum(albumId: String): Flow<List<VideoWithProgressView>>

    suspend fun insertVideos(items: List<TelraVikVideoEntity>)

    fun observeMusicsByAlbum(albumId: String): Flow<List<MusicWithPakView>>

    suspend fun saveMusic(item: TelraVikImageEntity): Long

    suspend fun updateMusicInfo(
        improvedHash: String,
        localRowId: Long,
        imageUrl: String
    )

    /**
     * Not suspend, unlike the other writes, so it runs on the caller's thread.
     */
    fun deleteMusic(localRowId: Long)

    suspend fun deleteMusics(items: List<Music>)

    suspend fun deleteAlbum(pakId: String)

    /**
     * Music is looked up by album id and title together.
     */
    suspend fun findMusicIds(albumId: String, albumTitle: String): List<Long>
}
