/*
 * Moves data left by an earlier app into this app's current storage. migrateAll runs four steps in
 * a fixed order: forward-lock music, videos from a rights database, the mix media library with its
 * playlists, and old action log rows. Each step runs on ioDispatcher behind its own flag in
 * OldZenraRenMigrateRepository, and the flag is set only after that step returns Success. Each
 * step opens its own SQLite helper and checks that the table it needs exists, counting a missing
 * table as success. It then loads rows through a loader that returns Result, maps and writes them,
 * and closes the helper in finally. Failures in the first three steps are sent as WARN error
 * reports, while a failed action log step is only logged.
 */
package app.domain

import app.db.mixmedia.LegacyDbHelper
import app.db.mixmedia.MixMediaOpenHelper
import app.db.mixmedia.OldAlbum
import app.db.mixmedia.OldAppForwardLockVideoLoader
import app.db.mixmedia.OldMixMediaCoroutine
import app.db.mixmedia.ForwardLockMusicListCoroutine
import app.db.mixmedia.TrackDatabaseHelper
import app.db.mixmedia.toForwardLockMusic
import app.eventlog.KinesisLogHelper
import app.di3.InjectingApplication
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.entity.LocalArtistEntity
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import logging.Logger
import app.report.ErrorReport
import app.repository.AlbumRepository
import app.repository.DownloadQueries
import app.repository.LibraryRepository
import app.repository.MusicQueries
import app.repository.OldZenraRenMigrateRepository
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.LocalTelraVikMusicImpl
import jp.zenraren.android.player.model.LocalTelraVikVideoImpl
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.LocalVideoImpl
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Copies data from the databases of the previous app into the current repositories. Each step is
 * guarded by its own flag in OldZenraRenMigrateRepository.
 */
class OldZenraRenMigrateUseCase(
    private val context: InjectingApplication,
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: OldZenraRenMigrateRepository,
    private val musicRepository: DownloadQueries,
    private val videoRepository: AlbumRepository,
    private val playlistRepository: LibraryRepository,
    private val rightsRepository: MusicQueries,
    private val contentRepository: MyPlaylistUseCase,
    private val actionLogRepository: KinesisLogHelper
) {

    // Each step runs only until it has once succeeded; its flag is stored afterwards.
    suspend fun migrateAll() {
        // The flag is read before any database is opened, so a step that has succeeded once costs
        // nothing on later calls.
        if (!repository.isMusicMigrated) {
            // withContext suspends until the blocking database work on ioDispatcher is done.
            // migrateOldContents catches its own exceptions, so a failure arrives here as
            // Result.Error rather than as a throw.
            val result = withContext(ioDispatcher) { migrateOldContents() }
            if (result is Result.Success) {
                // Only Success sets the flag. After an Error the flag stays unset and the next
                // migrateAll call runs this step again, while the steps below still run this time.
                repository.setMusicMigrated()
            } else if (result is Result.Error) {
                // Sending is wrapped so that an exception thrown by the reporter is only logged
                // and cannot stop the video and mix media steps that follow.
                try {
                    val builder = ErrorReport.Builder(ErrorReport.Level.WARN)
                    builder.tag = "M2"
                    builder.methodName = "migrateZenraRenTelraVikMusicList"
                    builder.errorType = "OldAppMigrateError"
                    // Only message and throwable come from the failure; tag, methodName and
                    // errorType are fixed labels for this step.
                    builder.message = result.exception.message
                    builder.throwable = result.exception
                    ErrorReport(builder).send()
                } catch (e: Exception) {
                    Logger.exception(e)
                }
            }
        }
        if (!repository.isVideoMigrated) {
            // This step runs whether or not the music step succeeded. migrateRights also reads the
            // mix media database through fetchOldMixMedia and fetchOldPlaylists.
            val result = withContext(ioDispatcher) { migrateRights() }
            if (result is Result.Success) {
                repository.setVideoMigrated()
            } else if (result is Result.Error) {
                try {
                    val builder = ErrorReport.Builder(ErrorReport.Level.WARN)
                    builder.tag = "M2"
                    builder.methodName = "migrateZenraRenTelraVikVideoList"
                    builder.errorType = "OldAppMigrateError"
                    builder.message = result.exception.message
                    builder.throwable = result.exception
                    ErrorReport(builder).send()
                } catch (e: Exception) {
                    Logger.exception(e)
                }
            }
        }
        if (!repository.isMixMediaMigrated) {
            // This is the only step that writes artists, albums, songs, videos and playlists into
            // the current repositories.
            val result = withContext(ioDispatcher) { migrateMixMediaData() }
            if (result is Result.Success) {
                repository.setMixMediaMigrated()
            } else if (result is Result.Error) {
                try {
                    val builder = ErrorReport.Builder(ErrorReport.Level.WARN)
                    builder.tag = "M2"
                    builder.methodName = "migrateMixMedia"
                    builder.errorType = "OldAppMigrateError"
                    builder.message = result.exception.message
                    builder.throwable = result.exception
                    ErrorReport(builder).send()
                } catch (e: Exception) {
                    Logger.exception(e)
                }
            }
        }
        // This return is safe only because the action log step is last; any step added after it
        // would be skipped once the logs are sent.
        if (repository.isOldAppActionLogSent) {
            return
        }
        val actionLogResult = withContext(ioDispatcher) { migrateZenraRenActions() }
        if (actionLogResult is Result.Success) {
            Logger.debug("Success to sendActionLogForOldApp")
            repository.setOldAppActionLogSent()
        } else if (actionLogResult is Result.Error) {
            Logger.warn("Failed to sendActionLogForOldApp")
        }
    }

    // To migrate data from the old version, open the old sqlite database.
    suspend fun migrateMixMediaData(): Result<Unit> {
        // A fresh helper is made on each call. The finally block closes it on every path,
        // including the early returns made inside try.
        val mixMediaOpenHelper = MixMediaOpenHelper(context)
        return try {
            val db = mixMediaOpenHelper.readableDatabase
                ?: return Result.Error(IllegalStateException("mixmedia.db is null"))
            // Returning Success here lets migrateAll set the flag, so the database is not checked
            // again even if the table appears later.
            if (!mixMediaOpenHelper.hasMusicsTable(db)) {
                // Even if there is no old data, treat migration as complete successfully.
                return Result.Success(Unit)
            }
            // A load Error is returned unchanged before anything is written, so no repository is
            // touched on this path.
            val mixMedia = when (val result = OldMixMediaCoroutine(mixMediaOpenHelper, db).load()) {
                is Result.Success -> result.data
                is Result.Error -> return result
            }

            // Every entity is built with id 0. updateDate is read per element, so rows in one list
            // can carry slightly different timestamps.
            val artistList = mixMedia.artistList.map {
                LocalArtistEntity(
                    id = 0,
                    msArtistId = it.msArtistId,
                    updateDate = System.currentTimeMillis(),
                    artistName = it.artistName,
                    artistReading = it.artistReading,
                    artistSortKey = it.artistSortKey
                )
            }
            val albumList = mixMedia.albumList.map {
                LocalAlbumEntity(
                    id = 0,
                    msAlbumId = it.msAlbumId,
                    updateDate = System.currentTimeMillis(),
                    albumName = it.albumName,
                    albumReading = it.albumReading,
                    albumSortKey = it.albumSortKey,
                    albumArtistName = it.albumArtistName,
                    imageUrl = it.imageUrl
                )
            }

            // Worked example: alacarteTrackId 12345 becomes cloudTrackId "12345", and isRingtone
            // true is stored as 1, false as 0. cloudOrderNumber is always the empty string here.
            val musicList = mixMedia.musicList.map {
                LocalMusicEntity(
                    id = 0,
                    msMediaId = it.msMediaId,
                    cloudTrackId = it.alacarteTrackId.toString(),
                    cloudOrderNumber = "",
                    title = it.title,
                    musicReading = it.titleReading,
                    sortKey = it.sortKey,
                    msArtistId = it.msArtistId,
                    artistName = it.artist,
                    artistReading = it.artistReading,
                    artistSortKey = it.artistSortKey,
                    msAlbumId = it.msAlbumId,
                    albumName = it.album,
                    albumArtistName = it.albumArtist,
                    albumReading = it.albumReading,
                    albumSortKey = it.albumSortKey,
                    duration = it.duration,
                    fileSize = it.localMediaSize,
                    musicContentUri = it.contentUri,
                    trackNumber = it.trackNo,
                    discNumber = it.discNo,
                    isRingtone = if (it.isRingtone) 1 else 0,
                    bitrate = it.bitrate,
                    isHires = it.isHires,
                    updateDate = System.currentTimeMillis(),
                    addedDate = it.alacarteRightsOccursDate
                )
            }

            // Unlike the song mapping, a video entity gets no msArtistId, msAlbumId, bitrate,
            // ringtone or hi-res value.
            val videoList = mixMedia.videoList.map {
                LocalVideoEntity(
                    id = 0,
                    msMediaId = it.msMediaId,
                    cloudTrackId = it.alacarteTrackId.toString(),
                    cloudOrderNumber = "",
                    title = it.title,
                    titleReading = it.titleReading,
                    sortKey = it.sortKey,
                    artistName = it.artist,
                    artistReading = it.artistReading,
                    artistSortKey = it.artistSortKey,
                    albumName = it.album,
                    albumReading = it.albumReading,
                    albumSortKey = it.albumSortKey,
                    albumArtistName = it.albumArtist,
                    duration = it.duration,
                    trackNumber = it.trackNo,
                    videoContentUri = it.contentUri,
                    thumbnailUrl = it.videoThumbnailUri,
                    discNumber = it.discNo,
                    fileSize = it.localMediaSize,
                    updateDate = System.currentTimeMillis()
                )
            }

            // Writes go in this order: artists, albums, songs, videos, and then the playlists
            // below.
            musicRepository.fetchDownloadsByList(artistList)
            videoRepository.insertAlbums(albumList)

            playlistRepository.insertMusics(musicList)

            rightsRepository.insertVideos(videoList)

            for (oldPlaylist in mixMedia.musicPlaylistList) {
                // Each old music playlist is passed by its name with 0L as the first argument and
                // ContentsType.MUSIC. Its members are converted in their stored order.
                contentRepository.replacePlaylistContents(
                    0L,
                    oldPlaylist.name,
                    ContentsType.MUSIC,
                    oldPlaylist.playlistMembers.map { item ->
                        val contents = item.contents
                        // The member type depends on msMediaId. For example, msMediaId 42 gives a
                        // LocalMusicImpl, while 0 or a negative value falls to the branch below,
                        // which is keyed by alacarteTrackId.
                        if (contents.msMediaId > 0L) {
                            LocalMusicImpl(
                                contents.msMediaId, contents.title, contents.titleReading, contents.sortKey,
                                contents.msArtistId, contents.artist, contents.artistReading,
                                contents.artistSortKey, contents.msAlbumId, contents.album,
                                contents.albumReading, contents.albumSortKey, contents.contentUri,
                                contents.albumJacketUri, contents.trackNo, contents.discNo, contents.duration,
                                contents.localMediaSize, contents.bitrate, contents.albumArtist, "",
                                contents.isRingtone, contents.isHires, contents.alacarteRightsOccursDate
                            )
                        } else {
                            // In this branch the identity is alacarteTrackId as a string, together
                            // with the rights artist, album and number fields instead of the ms
                            // ids.
                            LocalTelraVikMusicImpl(
                                contents.alacarteTrackId.toString(), contents.title, contents.titleReading,
                                contents.sortKey, contents.rightsArtistId, contents.artist,
                                contents.artistReading, contents.artistSortKey, contents.rightsAlbumId,
                                contents.album, contents.albumReading, contents.albumSortKey,
                                contents.rightsNumber, contents.contentUri, contents.albumJacketUri,
                                contents.trackNo, contents.discNo, contents.duration, contents.localMediaSize,
                                contents.bitrate, contents.albumArtist, contents.isRingtone,
                                contents.isHires, contents.alacarteRightsOccursDate
                            )
                        }
                    }
                )
            }

            for (oldPlaylist in mixMedia.videoPlaylistList) {
                // Video playlists follow the same pattern with ContentsType.VIDEO.
                contentRepository.replacePlaylistContents(
                    0L,
                    oldPlaylist.name,
                    ContentsType.VIDEO,
                    oldPlaylist.playlistMembers.map { item ->
                        val contents = item.contents
                        if (contents.msMediaId > 0L) {
                            LocalVideoImpl(
                                contents.msMediaId, contents.title, contents.titleReading, contents.sortKey,
                                contents.artist, contents.artistReading, contents.artistSortKey,
                                contents.contentUri, contents.videoThumbnailUri, contents.duration, contents.trackNo,
                                contents.discNo, contents.localMediaSize, contents.album,
                                contents.albumReading, contents.albumArtist, contents.albumSortKey
                            )
                        } else {
                            // The first argument is always -1L here, and alacarteTrackId is passed
                            // as it is, not as a string as in the music branch.
                            LocalTelraVikVideoImpl(
                                -1L, contents.alacarteTrackId, contents.title, contents.titleReading,
                                contents.rightsArtistId, contents.artist, contents.artistReading,
                                contents.artistSortKey, contents.rightsAlbumId, contents.album,
                                contents.albumReading, contents.albumArtist, contents.albumSortKey,
                                contents.rightsNumber, contents.contentUri, contents.videoThumbnailUri,
                                contents.trackNo, contents.discNo, contents.duration, contents.sortKey,
                                contents.localMediaSize
                            )
                        }
                    }
                )
            }

            Result.Success(Unit)
        } catch (e: Exception) {
            // An exception after some writes still yields Error, so migrateAll leaves the flag
            // unset and a later run repeats the writes made before the failure.
            Logger.error(e)
            Result.Error(e)
        } finally {
            mixMediaOpenHelper.close()
        }
    }

    /**
     * Copies the old forward-lock song list from the mix media database into
     * OldZenraRenMigrateRepository, using the same open, check, load and close sequence as
     * migrateMixMediaData.
     */
    suspend fun migrateOldContents(): Result<Unit> {
        val mixMediaOpenHelper = MixMediaOpenHelper(context)
        return try {
            val db = mixMediaOpenHelper.readableDatabase
                ?: return Result.Error(IllegalStateException("mixmedia.db is null"))
            // This gate is the same musics table check used by migrateMixMediaData, so both steps
            // count a missing table as done.
            if (!mixMediaOpenHelper.hasMusicsTable(db)) {
                // Even if there is no old data, treat migration as complete successfully.
                return Result.Success(Unit)
            }
            val contentList = when (val result = ForwardLockMusicListCoroutine(mixMediaOpenHelper, db).load()) {
                is Result.Success -> result.data
                is Result.Error -> return result
            }
            // Each loaded row is converted with toForwardLockMusic, and the whole list is saved in
            // one call.
            repository.saveOldMusics(contentList.map { it.toForwardLockMusic() })
            Result.Success(Unit)
        } catch (e: Exception) {
            Logger.error(e)
            Result.Error(e)
        } finally {
            mixMediaOpenHelper.close()
        }
    }

    /**
     * Reads the rights database through TrackDatabaseHelper and saves the loaded list with
     * saveOldVideos.
     */
    suspend fun migrateRights(): Result<Unit> {
        val alacarteOpenHelper = TrackDatabaseHelper(context)
        return try {
            val db = alacarteOpenHelper.readableDatabase
                ?: return Result.Error(IllegalStateException("alacarte.db is null"))
            val hasRightsTable = try {
                // sqlite_master lists every table in the database, so a cursor with at least one
                // row means RIGHTS exists. use closes the cursor even if counting throws.
                db.rawQuery(
                    "select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
                    arrayOf("RIGHTS")
                ).use { cursor -> cursor.count > 0 }
            } catch (e: Exception) {
                // A failing lookup is treated as a missing table, which leads to Success below
                // rather than Error.
                false
            }
            if (!hasRightsTable) {
                // Even if there is no old data, treat migration as complete successfully.
                return Result.Success(Unit)
            }
            // Both lookups open and close their own mix media helper. They return empty
            // collections on any failure, so the loader still runs without that data.
            val oldMixMedia = fetchOldMixMedia()
            val oldPlaylists = fetchOldPlaylists()
            // The loader receives the open rights database, the map and list from the mix media
            // database, and the helper itself.
            val rightsList = when (val result = OldAppForwardLockVideoLoader(db, oldMixMedia, oldPlaylists, alacarteOpenHelper).load()) {
                is Result.Success -> result.data
                is Result.Error -> return result
            }
            repository.saveOldVideos(rightsList)
            Result.Success(Unit)
        } catch (e: Exception) {
            Logger.error(e)
            Result.Error(e)
        } finally {
            alacarteOpenHelper.close()
        }
    }

    suspend fun migrateZenraRenActions(): Result<Unit> {
        // Opens zenrarenAction.db with no cursor factory and schema version 2.
        val dbHelper = LegacyDbHelper(
            context,
            "zenrarenAction.db",
            null,
            2
        )
        return try {
            // A null database returns Error, which leaves the action log flag unset so a later
            // call tries again.
            val db = dbHelper.readableDatabase
                ?: return Result.Error(IllegalStateException("s_zenraren_action.db is null"))
            val hasActionTable = try {
                // The same sqlite_master lookup as in migrateRights, here checking for the
                // s_zenraren_action table.
                db.rawQuery(
                    "select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
                    arrayOf("s_zenraren_action")
                ).use { cursor -> cursor.count > 0 }
            } catch (e: Exception) {
                false
            }
            if (!hasActionTable) {
                // Even if there is no old data, treat migration as complete successfully.
                return Result.Success(Unit)
            }
            // A load Error becomes an empty list, so the step still returns Success and migrateAll
            // marks the actions as sent without sending any.
            val oldZenraRenActions = when (val result = dbHelper.loadZenraRenActions(db)) {
                is Result.Success -> result.data
                is Result.Error -> emptyList()
            }
            // return@forEach moves on to the next row; it does not leave migrateZenraRenActions.
            // Rows are sent one by one in load order.
            oldZenraRenActions.forEach { oldZenraRenActionEntity ->
                Logger.debug("oldZenraRenActionEntity:$oldZenraRenActionEntity")
                // A row without its action or log kind is skipped. The old table has no track
                // number column.
                actionLogRepository.sendEventWithSettings(
                    actionDiv = oldZenraRenActionEntity.action_div ?: return@forEach,
                    logDiv = oldZenraRenActionEntity.log_div ?: return@forEach,
                    title = oldZenraRenActionEntity.music_name,
                    albumTitle = oldZenraRenActionEntity.product_name,
                    artistName = oldZenraRenActionEntity.artist_name,
                    trackNoText = null,
                    optionFlag = oldZenraRenActionEntity.get_lyric_flag,
                    trackIdText = oldZenraRenActionEntity.music_id,
                    artistIdText = oldZenraRenActionEntity.artist_id,
                    albumId = oldZenraRenActionEntity.product_id
                )
            }
            // Success is returned once every row has been handed to sendEventWithSettings; an
            // exception on any row ends the loop and returns Error.
            Result.Success(Unit)
        } catch (e: Exception) {
            Logger.error(e)
            Result.Error(e)
        } finally {
            dbHelper.close()
        }
    }

    /**
     * Returns the map that loadThumbnailUris builds from the mix media database. A null database,
     * a missing musics table or any exception gives an empty map instead of an error.
     */
    suspend fun fetchOldMixMedia(): Map<Long, String> {
        val mixMediaOpenHelper = MixMediaOpenHelper(context)
        return try {
            // This early return is inside try, so the finally block still closes the helper.
            val db = mixMediaOpenHelper.readableDatabase ?: return emptyMap()
            if (!mixMediaOpenHelper.hasMusicsTable(db)) {
                return emptyMap()
            }
            mixMediaOpenHelper.loadThumbnailUris(db)
        } catch (e: Exception) {
            Logger.error(e)
            // The exception is logged and swallowed, so migrateRights cannot tell an empty
            // database from a failed read.
            emptyMap()
        } finally {
            mixMediaOpenHelper.close()
        }
    }

    /**
     * Same pattern as fetchOldMixMedia, returning the albums from loadAlbums, or an empty list
     * when the database, the table or the read is not available.
     */
    suspend fun fetchOldPlaylists(): List<OldAlbum> {
        val mixMediaOpenHelper = MixMediaOpenHelper(context)
        return try {
            val db = mixMediaOpenHelper.readableDatabase ?: return emptyList()
            if (!mixMediaOpenHelper.hasMusicsTable(db)) {
                return emptyList()
            }
            // The list is returned as loadAlbums built it, and the helper is closed before
            // migrateRights receives it.
            mixMediaOpenHelper.loadAlbums(db)
        } catch (e: Exception) {
            Logger.error(e)
            emptyList()
        } finally {
            mixMediaOpenHelper.close()
        }
    }

    companion object
}
