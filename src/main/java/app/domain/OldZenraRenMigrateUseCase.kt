package app.domain

import app.actionlog.AppLogRepository
import app.db.mixmedia.AlacarteOpenHelper
import app.db.mixmedia.LegacyDbHelper
import app.db.mixmedia.MixMediaOpenHelper
import app.db.mixmedia.OldContents
import app.db.mixmedia.OldPlaylist
import app.db.mixmedia.toTelraVikMusic
import app.di3.InjectingApplication
import app.telravik.LocalAlbumEntity
import app.telravik.LocalArtistEntity
import app.telravik.LocalMusicEntity
import app.telravik.LocalVideoEntity
import logging.Logger2
import app.report.ErrorReport
import app.repository.LegacyDbRepository
import app.repository.LegacyMusicRepository
import app.repository.LegacyRightsRepository
import app.repository.PlaylistRepository
import app.repository.VideoRepository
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
 * guarded by its own flag in LegacyDbRepository.
 */
class OldZenraRenMigrateUseCase(
    private val context: InjectingApplication,
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: LegacyDbRepository,
    private val musicRepository: LegacyMusicRepository,
    private val videoRepository: VideoRepository,
    private val playlistRepository: PlaylistRepository,
    private val rightsRepository: LegacyRightsRepository,
    private val contentRepository: MyContentsRepository,
    private val actionLogRepository: AppLogRepository
) {

    // Each step runs only until it has once succeeded; its flag is stored afterwards.
    suspend fun migrateAll() {
        if (!repository.isTelraVikMusicListMigrated()) {
            // Database work runs on ioDispatcher. Reading and writing the flags stays on the
            // caller's context.
            val result = withContext(ioDispatcher) { migrateOldContents() }
            if (result is Result.Success) {
                // The flag is written only on success. After an error the step runs again on the
                // next migrateAll call.
                repository.setTelraVikMusicListMigrated()
            } else if (result is Result.Error) {
                // A failure to build or send the report is only logged, so the remaining steps
                // still run on this call.
                try {
                    val builder = ErrorReport.Builder(ErrorReport.Level.WARN)
                    builder.tag = "M2"
                    builder.methodName = "migrateZenraRenTelraVikMusicList"
                    builder.errorType = "OldAppMigrateError"
                    builder.message = result.exception.message
                    builder.throwable = result.exception
                    ErrorReport(builder).send()
                } catch (e: Exception) {
                    Logger2.exception(e)
                }
            }
        }
        if (!repository.isTelraVikVideoListMigrated()) {
            // If the rights table probe below throws, it counts as "no table", so this step
            // reports success, its flag is set and the step is never retried.
            val result = withContext(ioDispatcher) { migrateRights() }
            if (result is Result.Success) {
                repository.setTelraVikVideoListMigrated()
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
                    Logger2.exception(e)
                }
            }
        }
        if (!repository.isMixMediaMigrated()) {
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
                    Logger2.exception(e)
                }
            }
        }
        // Unlike the steps above, this check returns early. That is harmless only while the action
        // log step stays last.
        if (repository.isOldAppActionLogSent()) {
            return
        }
        val actionLogResult = withContext(ioDispatcher) { migrateZenraRenActions() }
        if (actionLogResult is Result.Success) {
            Logger2.debug("Success to sendActionLogForOldApp")
            repository.setOldAppActionLogSent()
        } else if (actionLogResult is Result.Error) {
            // A failure is only logged and nothing is reported. The sent flag stays unset, so the
            // step is retried on the next call.
            Logger2.warn("Failed to sendActionLogForOldApp")
        }
    }

    // To migrate data from the old version, open the old sqlite database.
    suspend fun migrateMixMediaData(): Result<Unit> {
        return try {
            val mixMediaOpenHelper = MixMediaOpenHelper(context)
            val db = mixMediaOpenHelper.readableDatabase
                ?: return Result.Error(IllegalStateException("mixmedia.db is null"))
            // A mixmedia.db without the musics table is taken to hold no old data. Returning
            // success lets the flag be set so the check is not repeated.
            if (!MixMediaOpenHelper.hasMusicsTable(db)) {
                // Even if there is no old data, treat migration as complete successfully.
                return Result.Success(Unit)
            }
            // A load error is returned as is and skips every insert below.
            val mixMedia = when (val result = mixMediaOpenHelper.loadMixMedia(db)) {
                is Result.Success -> result.data
                is Result.Error -> return result
            }

            val artistList = mixMedia.artistList.map {
                LocalArtistEntity(
                    artistId = it.msArtistId,
                    createTime = System.currentTimeMillis(),
                    artistName = it.artistName,
                    artistReading = it.artistReading,
                    artistSortKey = it.artistSortKey
                )
            }
            val albumList = mixMedia.albumList.map {
                LocalAlbumEntity(
                    albumId = it.msAlbumId,
                    createTime = System.currentTimeMillis(),
                    albumName = it.albumName,
                    albumReading = it.albumReading,
                    albumSortKey = it.sortKey,
                    albumArtistName = it.albumArtistName,
                    imagePath = it.imageUrl
                )
            }

            val musicList = mixMedia.musicList.map {
                LocalMusicEntity(
                    musicId = it.msMediaId,
                    cloudTrackId = it.cloudTrackId.toString(),
                    rightsNumber = it.rightsNumber,
                    musicName = it.title,
                    musicReading = it.titleReading,
                    musicSortKey = it.sortKey,
                    artistId = it.msArtistId,
                    artistName = it.artistName,
                    artistReading = it.artistReading,
                    artistSortKey = it.artistSortKey,
                    albumId = it.msAlbumId,
                    albumName = it.albumName,
                    albumArtistName = it.albumArtistName,
                    albumReading = it.albumReading,
                    albumSortKey = it.albumSortKey,
                    duration = it.duration,
                    fileSize = it.localMediaSize,
                    contentPath = it.contentUri,
                    trackNumber = it.trackNo,
                    discNumber = it.discNo,
                    isHideRingtoneAndAlarm = if (it.isRingtone) 1 else 0,
                    bitrateSt = it.bitrate,
                    isEq = false,
                    createTime = System.currentTimeMillis(),
                    streamableEndDate = it.alacarteRightsOccursDate
                )
            }

            val videoList = mixMedia.videoList.map {
                LocalVideoEntity(
                    videoId = it.msMediaId,
                    cloudTrackId = it.cloudTrackId.toString(),
                    rightsNumber = it.rightsNumber,
                    title = it.title,
                    titleReading = it.titleReading,
                    titleSortKey = it.sortKey,
                    artistName = it.artistName,
                    artistReading = it.artistReading,
                    artistSortKey = it.artistSortKey,
                    albumName = it.albumName,
                    albumReading = it.albumReading,
                    albumSortKey = it.albumSortKey,
                    albumArtistName = it.albumArtistName,
                    duration = it.duration,
                    trackNo = it.trackNo,
                    contentPath = it.contentUri,
                    thumbnailUrl = it.thumbnailUrl,
                    discNo = it.discNo,
                    fileSize = it.localMediaSize,
                    createTime = System.currentTimeMillis()
                )
            }

            // Every insert and playlist runs inside one try. If a later call throws, the step
            // returns an error, its flag stays unset and the next run repeats all of it, including
            // inserts that already succeeded.
            musicRepository.insertArtists(artistList)
            videoRepository.insertAlbums(albumList)

            playlistRepository.insertMusics(musicList)

            rightsRepository.insertVideos(videoList)

            for (oldPlaylist in mixMedia.musicPlaylistList) {
                contentRepository.createPlaylist(
                    0L,
                    oldPlaylist.name,
                    ContentsType.MUSIC,
                    oldPlaylist.items.map { item ->
                        val contents = item.contents
                        // A positive msMediaId marks a local file. Zero or negative falls through
                        // to the forward-lock type, which is keyed by cloudTrackId instead.
                        if (contents.msMediaId > 0L) {
                            LocalMusicImpl(
                                contents.msMediaId, contents.title, contents.titleReading, contents.sortKey,
                                contents.msArtistId, contents.artistName, contents.artistReading,
                                contents.artistSortKey, contents.msAlbumId, contents.albumName,
                                contents.albumReading, contents.albumSortKey, contents.contentUri,
                                contents.artworkUrl, contents.trackNo, contents.discNo, contents.duration,
                                contents.localMediaSize, contents.bitrate, contents.albumArtistName, "",
                                contents.isRingtone, contents.isAlarm, contents.alacarteRightsOccursDate
                            )
                        } else {
                            LocalTelraVikMusicImpl(
                                contents.cloudTrackId.toString(), contents.title, contents.titleReading,
                                contents.sortKey, contents.cloudArtistId, contents.artistName,
                                contents.artistReading, contents.artistSortKey, contents.cloudAlbumId,
                                contents.albumName, contents.albumReading, contents.albumSortKey,
                                contents.telraVikInfo, contents.contentUri, contents.artworkUrl,
                                contents.trackNo, contents.discNo, contents.duration, contents.localMediaSize,
                                contents.bitrate, contents.albumArtistName, contents.isRingtone,
                                contents.isAlarm, contents.alacarteRightsOccursDate
                            )
                        }
                    }
                )
            }

            for (oldPlaylist in mixMedia.videoPlaylistList) {
                contentRepository.createPlaylist(
                    0L,
                    oldPlaylist.name,
                    ContentsType.VIDEO,
                    oldPlaylist.items.map { item ->
                        val contents = item.contents
                        // Same split as for music. The forward-lock video gets -1L as its first
                        // argument, where the local variant passes msMediaId.
                        if (contents.msMediaId > 0L) {
                            LocalVideoImpl(
                                contents.msMediaId, contents.title, contents.titleReading, contents.sortKey,
                                contents.artistName, contents.artistReading, contents.artistSortKey,
                                contents.contentUri, contents.thumbnailUrl, contents.duration, contents.trackNo,
                                contents.discNo, contents.localMediaSize, contents.albumName,
                                contents.albumReading, contents.albumArtistName, contents.albumSortKey
                            )
                        } else {
                            LocalTelraVikVideoImpl(
                                -1L, contents.cloudTrackId, contents.title, contents.titleReading,
                                contents.cloudArtistId, contents.artistName, contents.artistReading,
                                contents.artistSortKey, contents.cloudAlbumId, contents.albumName,
                                contents.albumReading, contents.albumArtistName, contents.albumSortKey,
                                contents.telraVikInfo, contents.contentUri, contents.thumbnailUrl,
                                contents.trackNo, contents.discNo, contents.duration, contents.sortKey,
                                contents.localMediaSize
                            )
                        }
                    }
                )
            }

            Result.Success(Unit)
        } catch (e: Exception) {
            Logger2.error(e)
            Result.Error(e)
        }
    }

    suspend fun migrateOldContents(): Result<Unit> {
        return try {
            val mixMediaOpenHelper = MixMediaOpenHelper(context)
            val db = mixMediaOpenHelper.readableDatabase
                ?: return Result.Error(IllegalStateException("mixmedia.db is null"))
            // Same presence test as the mix media step. Without the musics table there are no
            // forward-lock contents to carry over.
            if (!MixMediaOpenHelper.hasMusicsTable(db)) {
                // Even if there is no old data, treat migration as complete successfully.
                return Result.Success(Unit)
            }
            // Any error from the load is returned unchanged, so nothing is saved and the flag
            // stays unset.
            val contentList = when (val result = mixMediaOpenHelper.loadTelraVikContents(db)) {
                is Result.Success -> result.data
                is Result.Error -> return result
            }
            repository.saveTelraVikMusicList(contentList.map { it.toTelraVikMusic() })
            Result.Success(Unit)
        } catch (e: Exception) {
            Logger2.error(e)
            Result.Error(e)
        }
    }

    suspend fun migrateRights(): Result<Unit> {
        return try {
            val alacarteOpenHelper = AlacarteOpenHelper(context)
            val db = alacarteOpenHelper.readableDatabase
                ?: return Result.Error(IllegalStateException("alacarte.db is null"))
            val hasRightsTable = try {
                // Looks the table up in sqlite_master, so a missing RIGHTS table gives a zero
                // count instead of an exception.
                db.rawQuery(
                    "select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
                    arrayOf("RIGHTS")
                ).use { cursor -> cursor.count > 0 }
            } catch (e: Exception) {
                false
            }
            if (!hasRightsTable) {
                // Even if there is no old data, treat migration as complete successfully.
                return Result.Success(Unit)
            }
            // Both fetch helpers return empty collections instead of failing, so loadRights still
            // runs if mixmedia.db is missing, lacks the musics table or throws while loading.
            val oldMixMedia = fetchOldMixMedia()
            val oldPlaylists = fetchOldPlaylists()
            val rightsList = when (val result = alacarteOpenHelper.loadRights(db, oldMixMedia, oldPlaylists)) {
                is Result.Success -> result.data
                is Result.Error -> return result
            }
            repository.saveTelraVikVideoList(rightsList)
            Result.Success(Unit)
        } catch (e: Exception) {
            Logger2.error(e)
            Result.Error(e)
        }
    }

    suspend fun migrateZenraRenActions(): Result<Unit> {
        return try {
            // Opens zenrarenAction.db with no cursor factory and schema version 2.
            val dbHelper = LegacyDbHelper(
                context,
                "zenrarenAction.db",
                null,
                2
            )
            val db = dbHelper.readableDatabase
                ?: return Result.Error(IllegalStateException("s_zenraren_action.db is null"))
            val hasActionTable = try {
                // If this lookup throws, it counts as no action table, and the step reports
                // success just as it does for an empty database.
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
            // A failed load becomes an empty list rather than an error, so the step still returns
            // success, the sent flag is stored and these actions are never read again.
            val oldZenraRenActions = when (val result = dbHelper.loadZenraRenActions(db)) {
                is Result.Success -> result.data
                is Result.Error -> emptyList()
            }
            oldZenraRenActions.forEach { oldZenraRenActionEntity ->
                Logger2.debug("oldZenraRenActionEntity:$oldZenraRenActionEntity")
                actionLogRepository.sendEventWithSettings(
                    actionCode = oldZenraRenActionEntity.optionField6 ?: return@forEach,
                    payload = oldZenraRenActionEntity.optionField7 ?: return@forEach,
                    productName = oldZenraRenActionEntity.productName,
                    originId = oldZenraRenActionEntity.musicId,
                    musicId = oldZenraRenActionEntity.musicId,
                    trackNo = oldZenraRenActionEntity.trackNo,
                    userId = oldZenraRenActionEntity.optionField8,
                    urlPath = oldZenraRenActionEntity.urlPath,
                    referer = oldZenraRenActionEntity.referer,
                    recordId = oldZenraRenActionEntity.recordId
                )
            }
            Result.Success(Unit)
        } catch (e: Exception) {
            Logger2.error(e)
            Result.Error(e)
        }
    }

    /**
     * Errors are logged and an empty map is returned. The caller cannot tell a failure from an
     * empty database.
     */
    suspend fun fetchOldMixMedia(): Map<Long, OldContents> {
        return try {
            // A new helper is opened here, separate from the one in migrateRights and from the one
            // in fetchOldPlaylists.
            val db = MixMediaOpenHelper(context).readableDatabase ?: return emptyMap()
            if (!MixMediaOpenHelper.hasMusicsTable(db)) {
                return emptyMap()
            }
            MixMediaOpenHelper.loadArtists(db)
        } catch (e: Exception) {
            Logger2.error(e)
            emptyMap()
        }
    }

    /**
     * Like fetchOldMixMedia, this returns an empty list on a missing database, a missing table or
     * any exception.
     */
    suspend fun fetchOldPlaylists(): List<OldPlaylist> {
        return try {
            val db = MixMediaOpenHelper(context).readableDatabase ?: return emptyList()
            if (!MixMediaOpenHelper.hasMusicsTable(db)) {
                return emptyList()
            }
            MixMediaOpenHelper.loadPlaylists(db)
        } catch (e: Exception) {
            Logger2.error(e)
            emptyList()
        }
    }

    companion object
}
