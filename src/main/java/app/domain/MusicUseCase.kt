package app.domain

import androidx.camera.camera2.internal.N_2
import app.repository.KeywordMappedFlow
import app.repository.LibraryRepository
import app.repository.MappedFlow
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.PakRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsMusic
import app.database.migrations.RecochokuMusicMetadata
import app.telravik.TelraVikMusicEntityImpl
import kotlinx.coroutines.flow.Flow

/**
 * 楽曲に関するUseCase
 */
internal class MusicUseCase(
    private val musicRepository: LibraryRepository,
) {

    /**
     * Downloads music and returns the first downloaded [LocalMusic].
     */
    suspend fun downloadMusic(
        baseUrl: String,
        downloadsDirectoryPath: String,
        appName: String,
        isProtectedContent: Boolean
    ): Result<LocalMusic> {
        // Protected content fetches from a URL rewritten by N_2.b. Other content uses baseUrl
        // unchanged.
        val url = if (isProtectedContent) N_2.b("RMKT", baseUrl) else baseUrl
        // Only the first item is returned. An empty successful list is turned into an Error.
        return when (val result = musicRepository.fetchCombinedMusics(url, downloadsDirectoryPath, appName)) {
            is Result.Success -> result.data.firstOrNull()?.let { Result.Success(it) }
                ?: Result.Error(IllegalStateException("Downloaded music not found"))
            is Result.Error -> result
        }
    }

    suspend fun saveRightsMusic(
        rightsMusic: RightsMusic,
        metadata: RecochokuMusicMetadata,
        downloadedContentPath: String,
        albumImagePath: String
    ) {
        // Known rights types map to fixed source IDs 1 to 3, and any other implementation is
        // stored with -1.
        val sourceId: Long = when (rightsMusic) {
            is RecochokuRightsMusicImpl -> 1L
            is MusicStoreRightsMusicImpl -> 2L
            is PakRightsMusicImpl -> 3L
            else -> -1L
        }

        // Empty readings are regenerated from the name
        val title: String = metadata.title ?: rightsMusic.title
        // The title already prefers metadata, so a reading generated here matches the name that is
        // stored.
        val ruby: String = metadata.titleRuby.takeUnless { it.isNullOrEmpty() } ?: JapaneseSortKeys.toRuby(title)
        val titleKey = JapaneseSortKeys.titleSortKey(title, ruby)

        val artistName = metadata.artistName ?: rightsMusic.artistName
        val artistKana = metadata.artistRuby.takeUnless { it.isNullOrEmpty() } ?: JapaneseSortKeys.toRuby(artistName)
        // Artist and album keys are also built with titleSortKey, so all three sort the same way.
        val artistKey = JapaneseSortKeys.titleSortKey(artistName, artistKana)

        val albumTitle = metadata.albumTitle ?: rightsMusic.albumTitle
        val albumKana = metadata.albumRuby.takeUnless { it.isNullOrEmpty() } ?: JapaneseSortKeys.toRuby(albumTitle)
        val albumKey = JapaneseSortKeys.titleSortKey(albumTitle, albumKana)

        // Only one entity is saved per call. createdAt is in milliseconds but updatedAt is in
        // seconds, from two separate clock reads.
        musicRepository.saveRecochokuItems(
            listOf(
                TelraVikMusicEntityImpl(
                    _Id = 0,
                    _SourceId = sourceId,
                    _TrackId = rightsMusic.trackId,
                    _TrackRightsNum = rightsMusic.rightsNum,
                    name = title,
                    ruby = ruby,
                    createdAt = System.currentTimeMillis(),
                    discNo = metadata.discNo ?: rightsMusic.discNo,
                    trackNo = metadata.trackNo ?: rightsMusic.trackNo,
                    durationMs = metadata.durationMs ?: rightsMusic.durationMs,
                    fileSize = rightsMusic.fileSize,
                    artistId = rightsMusic.artistId,
                    artistName = artistName,
                    artistRuby = artistKana,
                    albumId = rightsMusic.albumId,
                    albumTitle = albumTitle,
                    albumRuby = albumKana,
                    albumArtwork = albumImagePath,
                    albumArtist = metadata.albumArtist ?: rightsMusic.albumArtist,
                    titleSortKey = titleKey,
                    artistSortKey = artistKey,
                    albumSortKey = albumKey,
                    filePath = downloadedContentPath,
                    audioBitrate = metadata.bitrate?.toLong() ?: rightsMusic.bitrate,
                    isHires = rightsMusic.isHires,
                    isSavableToDevice = rightsMusic.isSavableToDevice,
                    updatedAt = System.currentTimeMillis() / 1000L,
                )
            )
        )
    }

    // ダウンロードの成功/失敗のみを返す
    suspend fun downloadSucceeded(
        baseUrl: String,
        downloadsDirectoryPath: String,
        appName: String,
        isProtectedContent: Boolean
    ): Boolean {
        // The error's exception is dropped, and only success or failure is reported.
        return when (downloadMusic(baseUrl, downloadsDirectoryPath, appName, isProtectedContent)) {
            is Result.Success -> true
            is Result.Error -> false
        }
    }

    suspend fun observeAllMusic(): Flow<*> {
        // This and observeMusicList both read observeAllAlbums and differ only in the wrapper
        // flow.
        return MappedFlow(musicRepository.observeAllAlbums(), 1)
    }

    suspend fun observeMusicByKey(keyword: String): Flow<*> {
        return KeywordMappedFlow(musicRepository.observeAlbumsByQuery(keyword), 1)
    }

    suspend fun observeMusicList(): Flow<*> {
        return AllMusicListFlow(musicRepository.observeAllAlbums())
    }

    suspend fun observeMusicListByKey(keyword: String): Flow<*> {
        return KeywordMusicListFlow(musicRepository.observeAlbumsByQuery(keyword))
    }
}
