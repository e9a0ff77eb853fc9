/*
 * Reads and writes the local music library through LibraryRepository. downloadMusic looks up a
 * stored track and treats an empty match as an error; downloadSucceeded reduces that lookup to a
 * Boolean. saveRightsMusic and saveDownloadedMusic each build one entity and hand it to the
 * repository, filling in readings and sort keys with JapaneseSortKeys. The observe methods read
 * album flows converted by asLocalMusics. Two of them wrap the result in MappedFlow, and two keep
 * only ringtones.
 */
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
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl
import android.content.ContentUris
import android.net.Uri
import jp.zenraren.android.player.model.MurketRightsMusicImpl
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
        // When several rows match, only the first is returned. An empty success becomes an Error,
        // so callers never receive an empty result.
        return when (val result = musicRepository.findDownloadedMusics(cloudTrackId, rightsNum, orderNumber)) {
            is Result.Success -> result.data.firstOrNull()?.let { Result.Success(it) }
                ?: Result.Error(IllegalStateException("Downloaded music not found"))
            is Result.Error -> result
        }
    }

    /**
     * Each value is taken from the metadata first, and the rightsMusic value is used only when the
     * metadata field is null. The repository receives a single ForwardLockMusicEntityImpl with id
     * 0.
     */
    suspend fun saveRightsMusic(
        rightsMusic: RightsMusic,
        metadata: RecochokuMediaMetadataVideo,
        downloadedContentPath: String,
        albumImagePath: String
    ) {
        // Recochoku maps to 1, MusicStore to 2 and Pak to 3. Any other RightsMusic type is stored
        // with -1.
        val sourceId: Long = when (rightsMusic) {
            is RecochokuRightsMusicImpl -> 1L
            is MusicStoreRightsMusicImpl -> 2L
            is PakRightsMusicImpl -> 3L
            else -> -1L
        }

        // Empty readings are regenerated from the name
        val title: String = metadata.title ?: rightsMusic.title
        // Both null and "" fall back. For example, a reading of "" with a title of "X" stores
        // normalizeText("X") as the reading and builds the sort key from the pair.
        val ruby: String = metadata.titleReading.takeUnless { it.isNullOrEmpty() } ?: JapaneseSortKeys.normalizeText(title)
        val titleKey = JapaneseSortKeys.titleSortKey(title, ruby)

        // A missing artist name ends up as "", so the reading and the sort key are built from an
        // empty string.
        val artistName = metadata.artistName ?: rightsMusic.artistName.orEmpty()
        val artistKana = metadata.artistReading.takeUnless { it.isNullOrEmpty() } ?: JapaneseSortKeys.normalizeText(artistName)
        val artistKey = JapaneseSortKeys.titleSortKey(artistName, artistKana)

        val albumTitle = metadata.albumName ?: rightsMusic.albumTitle
        val albumKana = metadata.albumReading.takeUnless { it.isNullOrEmpty() } ?: JapaneseSortKeys.normalizeText(albumTitle)
        val albumKey = JapaneseSortKeys.titleSortKey(albumTitle, albumKana)

        // updateDate is stored in seconds and addedDate in milliseconds. The two values come from
        // separate clock reads.
        musicRepository.saveRecochokuItems(
            listOf(
                ForwardLockMusicEntityImpl(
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

    /**
     * Stores the downloaded [rightsMusic], exported to the MediaStore at [mediaUri], among the local
     * music under the cloud track id and order number its store tags the file with (Murket: RMKT +
     * track id), as the library sync reads them.
     */
    suspend fun saveDownloadedMusic(rightsMusic: RightsMusic, mediaUri: Uri) {
        // The cast is non-null only for Murket tracks. That decides both the RMKT id prefix and
        // whether an order number is stored; other stores get "".
        val murket = rightsMusic as? MurketRightsMusicImpl
        val title = rightsMusic.title
        val artistName = rightsMusic.artistName.orEmpty()
        val albumArtistName = rightsMusic.albumArtist.orEmpty()
        // Reading the clock once gives both dates the same instant. For example, now = 12,345 ms
        // stores updateDate 12 and addedDate 12345.
        val now = System.currentTimeMillis()
        // ContentUris.parseId takes the numeric last segment of mediaUri as the MediaStore id. The
        // title and artist readings come from rightsMusic, or are "" when it has none. The album
        // reading is always regenerated from the album title.
        musicRepository.insertMusics(
            listOf(
                LocalMusicEntity(
                    id = 0, msMediaId = ContentUris.parseId(mediaUri),
                    cloudTrackId = if (murket != null) "RMKT${rightsMusic.trackId}" else rightsMusic.trackId.toString(),
                    cloudOrderNumber = murket?.orderNumber.orEmpty(), title = title,
                    musicReading = rightsMusic.titleReading.orEmpty(),
                    sortKey = JapaneseSortKeys.titleSortKey(title, rightsMusic.titleReading.orEmpty()), msArtistId = rightsMusic.artistId,
                    artistName = artistName, artistReading = rightsMusic.artistReading.orEmpty(),
                    artistSortKey = JapaneseSortKeys.titleSortKey(artistName, rightsMusic.artistReading.orEmpty()),
                    msAlbumId = rightsMusic.albumId, albumName = rightsMusic.albumTitle, albumArtistName = albumArtistName,
                    albumReading = JapaneseSortKeys.normalizeText(rightsMusic.albumTitle),
                    albumSortKey = JapaneseSortKeys.titleSortKey(rightsMusic.albumTitle, JapaneseSortKeys.normalizeText(rightsMusic.albumTitle)),
                    duration = rightsMusic.durationMs, fileSize = rightsMusic.fileSize, musicContentUri = mediaUri.toString(),
                    trackNumber = rightsMusic.trackNo, discNumber = rightsMusic.discNo, isRingtone = if (rightsMusic.isRingtone) 1 else 0,
                    bitrate = rightsMusic.bitrate, isHires = rightsMusic.isHires, updateDate = now / 1000L, addedDate = now,
                )
            )
        )
    }

    // ダウンロードの成功/失敗のみを返す
    suspend fun downloadSucceeded(
        trackId: String,
        rightsNum: String,
        orderNumber: String,
        isMurket: Boolean
    ): Boolean {
        // Every error, including "Downloaded music not found", yields false. Here the order number
        // is always non-null.
        return when (downloadMusic(trackId, rightsNum, orderNumber, isMurket)) {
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

    /**
     * This is the keyword version of observeAllMusic, reading observeAlbumsByQuery instead of
     * every album.
     */
    suspend fun observeMusicByKey(keyword: String): Flow<*> {
        return MappedFlow(musicRepository.observeAlbumsByQuery(keyword).asLocalMusics(), 1)
    }

    /**
     * Unlike observeAllMusic, this returns a typed flow narrowed to ringtones. Errors pass through
     * the filter unchanged.
     */
    suspend fun observeMusicList(): Flow<Result<List<LocalMusic>>> {
        return musicRepository.observeAllAlbums().asLocalMusics().ringtones()
    }

    /**
     * This combines the keyword query with the ringtone filter.
     */
    suspend fun observeMusicListByKey(keyword: String): Flow<Result<List<LocalMusic>>> {
        return musicRepository.observeAlbumsByQuery(keyword).asLocalMusics().ringtones()
    }
}
