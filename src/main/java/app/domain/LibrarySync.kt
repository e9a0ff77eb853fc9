/*
 * Each sync switches to [dispatcher] and runs one MediaStore query, or three for music. It turns
 * each row into a local_* entity and writes the entities through the DAOs. The DAO call depends on
 * whether includeDirs is null: replace when it is, upsert when it is not. A query that returns an
 * Error is handed back before any table is written, so a failed sync leaves the stored rows as
 * they were. The counts in a Success come from each row's cloud track id and whether it starts
 * with "RMKT".
 */
package app.domain

import app.database.migrations.AlbumQuery
import app.database.migrations.ArtistQuery
import app.database.migrations.ImageScanner
import app.database.migrations.MediaStoreVideoReader
import app.database.migrations.MusicReplicator
import app.history.dao.AlbumDao
import app.history.dao.ArtistDao
import app.history.dao.LocalImageDao
import app.history.dao.LocalMusicEntityDao
import app.history.dao.LocalVideoEntityDao
import app.history.dao.LocalVideoDaoImpl
import app.preferences.AppSettings
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.entity.LocalArtistEntity
import jp.zenraren.android.player.data.db.entity.LocalImageEntity
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import android.provider.MediaStore
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Copies the device's MediaStore music, store videos and store images into the local_* tables.
 * The plain calls sync everything and replace what was stored; the "For" calls sync only the
 * listed folders (bucket names) and add to or update what was stored. [repository] holds the
 * sync status that the sync workers set.
 */
class LibrarySync internal constructor(
    val repository: AppSettings,
    private val artistDao: ArtistDao,
    private val albumDao: AlbumDao,
    private val localMusicDao: LocalMusicEntityDao,
    private val localVideoDao: LocalVideoEntityDao,
    private val localImageDao: LocalImageDao,
    private val artistQuery: ArtistQuery,
    private val albumQuery: AlbumQuery,
    private val musicReplicator: MusicReplicator,
    private val mediaStoreVideoReader: MediaStoreVideoReader,
    private val imageScanner: ImageScanner,
    private val dispatcher: CoroutineDispatcher,
) {
    /** The number of musics in the local library. */
    suspend fun countMusic(): Int = withContext(dispatcher) { localMusicDao.countLocalMusic() }

    /** The number of videos in the local library. */
    suspend fun countVideos(): Int = withContext(dispatcher) { localVideoDao.countLocalVideos() }

    /** Success holds the number of store musics and, second, of those from MURKET (RMKT ids). */
    suspend fun syncMusicLibrary(): Result<Pair<Int, Int>> = syncMusic(null)

    /**
     * Upserts only the musics, artists and albums found in [includeDirs], so rows of folders
     * outside the list stay as stored.
     */
    suspend fun syncMusicLibraryFor(includeDirs: Array<String>): Result<Pair<Int, Int>> = syncMusic(includeDirs)

    /** Success holds the number of store videos and, second, of those from MURKET. */
    suspend fun syncVideoLibrary(): Result<Pair<Int, Int>> = syncVideo(null)

    /**
     * Upserts the videos found in [includeDirs]; videos of other folders keep their stored rows.
     */
    suspend fun syncVideoLibraryFor(includeDirs: Array<String>): Result<Pair<Int, Int>> = syncVideo(includeDirs)

    /** Success holds the number of store images. */
    suspend fun syncImageLibrary(): Result<Int> = syncImage(null)

    /**
     * Upserts the images found in [includeDirs]; images of other folders keep their stored rows.
     */
    suspend fun syncImageLibraryFor(includeDirs: Array<String>): Result<Int> = syncImage(includeDirs)

    /**
     * A null [includeDirs] means every folder together with replace writes; an array means only
     * those folders, with upsert writes.
     */
    private suspend fun syncMusic(includeDirs: Array<String>?): Result<Pair<Int, Int>> = withContext(dispatcher) {
        val musics = when (val result = musicReplicator.queryMusics(includeDirs)) {
            is Result.Success -> result.data
            is Result.Error -> return@withContext result
        }
        // Artists and albums are queried without a filter even for a folder sync; the filtering
        // against the found musics happens below.
        val artists = when (val result = artistQuery.queryArtists(null, null)) {
            is Result.Success -> result.data
            is Result.Error -> return@withContext result
        }
        val albums = when (val result = albumQuery.queryAlbums(null, null)) {
            is Result.Success -> result.data
            is Result.Error -> return@withContext result
        }
        // The ids the musics refer to decide which artists and albums are stored. For example,
        // musics with artist ids 3, 3 and 7 keep only artists 3 and 7, and an artist with no music
        // here is dropped.
        val artistIds = musics.map { it.artistId }.toSet()
        val albumIds = musics.map { it.albumId }.toSet()
        val localArtists = artists.filter { it.msContentsId in artistIds }.map {
            LocalArtistEntity(
                id = 0, msArtistId = it.msContentsId, artistName = it.name, artistReading = it.nameReading,
                artistSortKey = it.sortKey, updateDate = it.createdAt,
            )
        }
        val localAlbums = albums.filter { it.msContentsId in albumIds }.map {
            // The album rows keep the image path from the album query as their imageUrl.
            LocalAlbumEntity(
                id = 0, msAlbumId = it.msContentsId, albumName = it.name, albumReading = it.nameReading,
                albumSortKey = it.sortKey, albumArtistName = it.artistName, imageUrl = it.imagePath,
                updateDate = it.createdAt,
            )
        }
        val localMusics = musics.map {
            // isRingtone, bitrate and isHires get the same fixed values for every music, and the
            // import timestamp serves as both updateDate and addedDate.
            LocalMusicEntity(
                id = 0, msMediaId = it.mediaId, cloudTrackId = it.cloudTrackId, cloudOrderNumber = it.cloudOrderNo,
                title = it.title, musicReading = it.titleReading, sortKey = it.sortKey, msArtistId = it.artistId,
                artistName = it.artistName, artistReading = it.artistReading, artistSortKey = it.artistSortKey,
                msAlbumId = it.albumId, albumName = it.albumName, albumArtistName = it.albumArtistName,
                albumReading = it.albumReading, albumSortKey = it.albumSortKey, duration = it.duration,
                fileSize = it.fileSize, musicContentUri = it.uri, trackNumber = it.trackNumber,
                discNumber = it.discNumber, isRingtone = 0, bitrate = 0, isHires = false,
                updateDate = it.importTimestamp, addedDate = it.importTimestamp,
            )
        }
        // On a full sync the artists, albums and musics are written in that order. The replaced
        // tables then hold only what this sync found, so artists or albums whose musics are gone
        // disappear with them.
        if (includeDirs == null) {
            artistDao.replaceAll(localArtists)
            albumDao.replaceAlbums(localAlbums)
            localMusicDao.replaceAllLocalMusics(localMusics)
        } else {
            artistDao.upsertAll(localArtists)
            albumDao.upsertAlbums(localAlbums)
            localMusicDao.upsertLocalMusics(localMusics)
        }
        // Only musics with a non-empty cloud track id are counted. For example, 10 musics of which
        // 4 have an id and 1 of those starts with RMKT give the pair (3, 1).
        val owned = musics.filter { it.cloudTrackId.isNotEmpty() }
        val murket = owned.count { it.cloudTrackId.startsWith("RMKT") }
        Logger.debug("syncMusic musics:${musics.size} owned:${owned.size} murket:$murket")
        Result.Success(Pair(owned.size - murket, murket))
    }

    /**
     * The same flow as syncMusic, but with a single query on the external video collection and no
     * artist or album tables.
     */
    private suspend fun syncVideo(includeDirs: Array<String>?): Result<Pair<Int, Int>> = withContext(dispatcher) {
        val videos = when (val result = mediaStoreVideoReader.queryVideos(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStoreVideoReader.projection, includeDirs
        )) {
            is Result.Success -> result.data
            is Result.Error -> return@withContext result
        }
        // The video reader's artistOrderBy and albumOrderBy fields fill the artist and album sort
        // keys.
        val localVideos = videos.map {
            LocalVideoEntity(
                id = 0, msMediaId = it.mediaId, cloudTrackId = it.cloudTrackId, cloudOrderNumber = it.cloudOrderNo,
                title = it.title, titleReading = it.titleReading, sortKey = it.sortKey, artistName = it.artistName,
                artistReading = it.artistReading, artistSortKey = it.artistOrderBy, albumName = it.albumName,
                albumArtistName = it.albumArtistName, albumReading = it.albumReading, albumSortKey = it.albumOrderBy,
                duration = it.duration, videoContentUri = it.uri, thumbnailUrl = it.artworkUri,
                fileSize = it.fileSizeBytes, trackNumber = it.trackNumber, discNumber = it.discNumber,
                updateDate = it.importTimestamp,
            )
        }
        if (includeDirs == null) {
            localVideoDao.replaceLocalVideos(localVideos)
        } else {
            LocalVideoEntityDao.LocalVideoUpserter.upsertLocalVideos(localVideoDao as LocalVideoDaoImpl, localVideos)
        }
        // Unlike music, the first number here is all videos minus the RMKT ones, with no filter on
        // an empty cloud track id. For example, 5 videos of which 2 start with RMKT give (3, 2).
        val murket = videos.count { it.cloudTrackId.startsWith("RMKT") }
        Logger.debug("syncVideo videos:${videos.size} murket:$murket")
        Result.Success(Pair(videos.size - murket, murket))
    }

    /**
     * The same flow as syncVideo, over the external image collection, and only the total is
     * returned.
     */
    private suspend fun syncImage(includeDirs: Array<String>?): Result<Int> = withContext(dispatcher) {
        val images = when (val result = imageScanner.scanImages(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, includeDirs, ImageScanner.PROJECTION
        )) {
            is Result.Success -> result.data
            is Result.Error -> return@withContext result
        }
        // Each scanned image maps to one LocalImageEntity, and its update_date field becomes
        // updateDate.
        val localImages = images.map {
            LocalImageEntity(
                id = 0, msMediaId = it.msMediaId, cloudTrackId = it.cloudTrackId, cloudOrderNumber = it.cloudOrderNo,
                title = it.title, titleReading = it.titleReading, sortKey = it.sortKey, artistName = it.artistName,
                artistReading = it.artistReading, artistSortKey = it.artistSortKey,
                imageContentUri = it.imageContentUri, filePath = it.filePath, updateDate = it.update_date,
            )
        }
        // A full sync replaces every stored image, while a folder sync upserts only the images it
        // found.
        if (includeDirs == null) {
            localImageDao.replaceAll(localImages)
        } else {
            localImageDao.upsertAll(localImages)
        }
        Logger.debug("syncImage images:${images.size}")
        // The count covers every scanned image, whether or not it has a cloud track id.
        Result.Success(images.size)
    }
}
