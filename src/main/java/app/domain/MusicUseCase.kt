package app.domain

import app.repository.LibraryRepository
import app.repository.MappedFlow
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.PakRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsMusic
import app.database.migrations.RecochokuMediaMetadataVideo
import app.telravik.TelraVikMusicEntityImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 楽曲に関するUseCase
 */
internal class MusicUseCase(
    private val musicRepository: LibraryRepository,
) {

    /**
     * The downloaded [LocalMusic] of a bought track: the first stored under its cloud track id,
     * rights number and order number.
     */
    suspend fun downloadMusic(
        trackId: String,
        rightsNum: String,
        orderNumber: String?,
        isMurket: Boolean
    ): Result<LocalMusic> {
        // Murket tracks are stored under their track id with the RMKT prefix; others as they are.
        val cloudTrackId = if (isMurket) "RMKT$trackId" else trackId
        // Only the first item is returned. An empty successful list is turned into an Error.
        return when (val result = musicRepository.findDownloadedMusics(cloudTrackId, rightsNum, orderNumber)) {
            is Result.Success -> result.data.firstOrNull()?.let { Result.Success(it) }
                ?: Result.Error(IllegalStateException("Downloaded music not found"))
            is Result.Error -> result
        }
    }

    suspend fun saveRightsMusic(
        rightsMusic: RightsMusic,
        metadata: RecochokuMediaMetadataVideo,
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
        val ruby: String = metadata.titleReading.takeUnless { it.isNullOrEmpty() } ?: JapaneseSortKeys.normalizeText(title)
        val titleKey = JapaneseSortKeys.titleSortKey(title, ruby)

        val artistName = metadata.artistName ?: rightsMusic.artistName.orEmpty()
        val artistKana = metadata.artistReading.takeUnless { it.isNullOrEmpty() } ?: JapaneseSortKeys.normalizeText(artistName)
        // Artist and album keys are also built with titleSortKey, so all three sort the same way.
        val artistKey = JapaneseSortKeys.titleSortKey(artistName, artistKana)

        val albumTitle = metadata.albumName ?: rightsMusic.albumTitle
        val albumKana = metadata.albumReading.takeUnless { it.isNullOrEmpty() } ?: JapaneseSortKeys.normalizeText(albumTitle)
        val albumKey = JapaneseSortKeys.titleSortKey(albumTitle, albumKana)

        // Only one entity is saved per call. createdAt is in milliseconds but updatedAt is in
        // seconds, from two separate clock reads.
        musicRepository.saveRecochokuItems(
            listOf(
                TelraVikMusicEntityImpl(
                    id = 0,
                    serviceId = sourceId,
                    cloudTrackId = rightsMusic.trackId,
                    rightsNumber = rightsMusic.rightsNum,
                    title = title,
                    titleReading = ruby,
                    sortKey = titleKey,
                    discNumber = metadata.discNumber ?: rightsMusic.discNo,
                    trackNumber = metadata.trackNumber ?: rightsMusic.trackNo,
                    duration = metadata.duration ?: rightsMusic.durationMs,
                    fileSize = rightsMusic.fileSize,
                    artistId = rightsMusic.artistId,
                    artistName = artistName,
                    artistReading = artistKana,
                    artistSortKey = artistKey,
                    albumId = rightsMusic.albumId,
                    albumName = albumTitle,
                    albumReading = albumKana,
                    albumSortKey = albumKey,
                    albumImage = albumImagePath,
                    albumArtistName = metadata.albumArtistName ?: rightsMusic.albumArtist.orEmpty(),
                    contentUri = downloadedContentPath,
                    bitrate = rightsMusic.bitrate,
                    isHires = rightsMusic.isHires,
                    isRingtone = rightsMusic.isRingtone,
                    updateDate = System.currentTimeMillis() / 1000L,
                    addedDate = System.currentTimeMillis(),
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

    /** The ringtones among the music; the other lists leave them out. */
    private fun Flow<Result<List<LocalMusic>>>.ringtones(): Flow<Result<List<LocalMusic>>> = map { result ->
        when (result) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.filter { it.isRingtone })
        }
    }

    suspend fun observeAllMusic(): Flow<*> {
        // This and observeMusicList both read observeAllAlbums and differ only in the filter.
        return MappedFlow(musicRepository.observeAllAlbums().asLocalMusics(), 1)
    }

    suspend fun observeMusicByKey(keyword: String): Flow<*> {
        return MappedFlow(musicRepository.observeAlbumsByQuery(keyword).asLocalMusics(), 1)
    }

    suspend fun observeMusicList(): Flow<Result<List<LocalMusic>>> {
        return musicRepository.observeAllAlbums().asLocalMusics().ringtones()
    }

    suspend fun observeMusicListByKey(keyword: String): Flow<Result<List<LocalMusic>>> {
        return musicRepository.observeAlbumsByQuery(keyword).asLocalMusics().ringtones()
    }
}
