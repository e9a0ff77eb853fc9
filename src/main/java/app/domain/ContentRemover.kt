/*
 * Deletes downloaded or locally stored music, video and image items and cleans up everything tied
 * to them. removeContents and removeContent pick a handler by runtime type, and each handler takes
 * one of two paths. The forward-lock/pak path updates download records, checks whether the album
 * still has items, clears playlist and history entries, deletes the file and sends an event. The
 * other path removes the library rows, drops the MediaStore row and, when DeviceFeatures says
 * MediaStore is unsupported, also deletes the file. Each file deletion climbs upward, removing
 * parent folders left empty.
 */
package app.domain

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import android.util.Log
import app.di3.InjectingApplication
import app.eventlog.KinesisLogHelper
import app.repository.ContentRepository
import app.repository.ContentsRepository
import app.repository.DownloadQueries
import app.repository.LibraryRepository
import app.repository.AlbumRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.repository.DownloadedDocumentRepository
import app.sortkey.DeviceFeatures
import app.sortkey.deleteCachedImage
import app.sortkey.resolveMediaPath
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.LocalForwardLockImageImpl
import jp.zenraren.android.player.model.LocalForwardLockMusic
import jp.zenraren.android.player.model.LocalForwardLockVideo
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalImageImpl
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalPak
import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.LocalVideo
import java.io.File
import java.util.Locale

/**
 * Each handler below reaches storage only through these injected repositories and helpers. The
 * internal constructor keeps construction inside this module.
 */
class ContentRemover internal constructor(
    private val musicRepository: LibraryRepository,
    private val albumRepository: AlbumRepository,
    private val artistRepository: DownloadQueries,
    private val myPlaylistRepository: ContentRepository,
    private val playbackHistoryRepository: ContentsRepository,
    private val videoRepository: MusicQueries,
    private val imageRepository: MediaLocalDataSource,
    private val kinesisLogHelper: KinesisLogHelper,
    private val downloadedDocumentRepository: DownloadedDocumentRepository
) {
    companion object {
        /**
         * Every log call in this class, static or instance, shares this tag.
         */
        private const val TAG = "TAG"

        /**
         * Swallows its own exceptions, so callers never learn whether any folder was removed.
         */
        fun removeEmptyParentDirectories(oriPathString: String) {
            val pathString = oriPathString
            // The markers are tested in order, so a path containing both "/murket" and "/zenraren"
            // picks "/murket/". A path with none of them gets "", which disables the walk.
            val finalDirectoryName = when {
                pathString.lowercase(Locale.ROOT).contains("/murket") -> "/murket/"
                pathString.lowercase(Locale.ROOT).contains("/zenraren") -> "/zenraren/"
                pathString.lowercase(Locale.ROOT).contains("/recochoku") -> "/recochoku/"
                else -> ""
            }
            try {
                // The marker must appear with a trailing slash. For "/zenrarenX/..." the
                // "/zenraren" test picks "/zenraren/", and this check then skips all deletion.
                if (finalDirectoryName != "" && oriPathString.lowercase(Locale.ROOT)
                        .contains(finalDirectoryName)
                ) {
                    // Walk upwards, deleting empty directories; stop at a non-empty one.
                    var path = pathString
                    // Each pass trims the last segment, e.g. "/x/zenraren/a/b" checks ".../b",
                    // then ".../a". A failed delete also stops the walk. A path that is not a
                    // listable directory is skipped rather than ending the walk.
                    while (!path.lowercase(Locale.ROOT).endsWith(finalDirectoryName.dropLast(1))) {
                        // listFiles is read before isDirectory; for a missing path or a plain file
                        // it is null, so the break condition is false and the walk moves up.
                        val dir = File(path)
                        val children = dir.listFiles()
                        if (dir.isDirectory && children != null && (children.isNotEmpty() || !dir.delete())) {
                            break
                        }
                        // The trim uses the original-case path, and only comparisons are
                        // lowercased. For "/sd/ZENRAREN/a/b" the walk visits "/sd/ZENRAREN/a/b"
                        // and "/sd/ZENRAREN/a", then stops at "/sd/ZENRAREN". A path with no "/"
                        // makes lastIndexOf return -1, and the resulting exception is caught
                        // below.
                        path =
                            path.substring(0, path.lastIndexOf("/"))
                    }
                }
            } catch (e: Exception) {
                // The error is only logged. Folders deleted before the failure stay deleted.
                Log.e(TAG, "remove directory failed from storage.", e)
            }
        }

        /**
         * Finds the image row whose DATA column equals the given absolute path and deletes it by
         * its _ID. Only the first matching row is removed.
         */
        fun removeImageFromMediaStore(context: Context, path: String) {
            try {
                val resolver = context.contentResolver
                val mediaUri =
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
                val selection = MediaStore.Images.Media.DATA + " = ?"
                val selectionArgs = arrayOf(path)
                // A null cursor means the query could not run; the method returns without deleting
                // anything.
                val cursor = resolver.query(
                    mediaUri,
                    projection,
                    selection,
                    selectionArgs,
                    null
                ) ?: return
                // The use block closes the cursor even if the delete below throws.
                cursor.use { c ->
                    if (c.count > 0 && c.moveToFirst()) {
                        val idCol = c.getColumnIndex(MediaStore.Images.Media._ID)
                        val mediaId = if (c.isNull(idCol)) null else c.getLong(idCol)

                        // A null or non-positive id is skipped, so no delete URI is built from it.
                        if (mediaId != null && mediaId > 0) {
                            // The row is addressed as EXTERNAL_CONTENT_URI plus "/" plus the id,
                            // so there is no selection. The returned count is only logged.
                            val effectedRows = resolver.delete(
                                ContentUris.appendId(
                                    mediaUri.buildUpon(),
                                    mediaId
                                ).build(), null, null
                            )
                            Log.d(TAG, "media store media $effectedRows delete.")
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are logged and swallowed, so the file-deletion steps callers run
                // afterwards still happen.
                Log.e(TAG, "remove image failed from media store.", e)
            }
        }

        /**
         * Works like removeImageFromMediaStore, but against the audio collection: it matches DATA
         * against the path and deletes the first row by id.
         */
        fun removeMusicFromMediaStore(context: Context, path: String) {
            try {
                val resolver = context.contentResolver
                val mediaUri =
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                val projection = arrayOf(
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA
                )
                val selection = "${MediaStore.Audio.Media.DATA} = ?"
                val selectionArgs = arrayOf(path)
                val cursor =
                    resolver.query(mediaUri, projection, selection, selectionArgs, null)
                        ?: return
                cursor.use { c ->
                    if (c.count > 0 && c.moveToFirst()) {
                        // Reads the id column index from the row this query returned, where _ID is
                        // the first projected column.
                        val idCol = c.getColumnIndex(MediaStore.Images.Media._ID)
                        val mediaId = if (c.isNull(idCol)) null else c.getLong(idCol)
                        mediaId?.let { mId ->
                            if (mId > 0) {
                                val effectedRows = resolver.delete(
                                    ContentUris.appendId(
                                        mediaUri.buildUpon(),
                                        mediaId
                                    ).build(), null, null
                                )
                                Log.d(TAG, "media store media $effectedRows delete.")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "remove music failed from media store.", e)
            }
        }

        /**
         * Works like the image and audio versions, but against the video collection. It deletes at
         * most one row and logs rather than throws.
         */
        fun removeVideoFromMediaStore(context: Context, path: String) {
            try {
                val resolver = context.contentResolver
                val mediaUri =
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                val projection = arrayOf(
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA
                )
                val selection = "${MediaStore.Video.Media.DATA} = ?"
                val selectionArgs = arrayOf(path)
                val cursor =
                    resolver.query(mediaUri, projection, selection, selectionArgs, null)
                        ?: return
                cursor.use { c ->
                    if (c.count > 0 && c.moveToFirst()) {
                        val idColumn = c.getColumnIndex(MediaStore.Video.Media._ID)
                        val mediaId = if (c.isNull(idColumn)) null else c.getLong(idColumn)
                        mediaId?.let { mId ->
                            if (mId > 0) {
                                val effectedRows = resolver.delete(
                                    ContentUris.appendId(
                                        mediaUri.buildUpon(),
                                        mediaId
                                    ).build(), null, null
                                )
                                Log.d(TAG, "media store media $effectedRows delete.")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "remove video failed from media store.", e)
            }
        }

        /**
         * The parent path is taken before deletion. Folder cleanup runs only when the file existed
         * and File.delete reported success, so a missing file leaves its folders untouched.
         */
        fun removeMediaFile(contentUri: String) {
            val mediaFile = File(contentUri)
            val parentPath = mediaFile.parent
            try {
                if (mediaFile.exists() && mediaFile.delete()) {
                    removeEmptyParentDirectories(parentPath)
                }
            } catch (e: Exception) {
                Log.e(TAG, "remove media failed from storage.", e)
            }
        }

        /**
         * Returns true for exactly four model types: forward-lock music, video and image, and pak
         * images.
         */
        fun isForwardLocked(contents: Contents): Boolean {
            return contents is LocalForwardLockMusic ||
                    contents is LocalForwardLockVideo ||
                    contents is LocalForwardLockImageImpl ||
                    contents is LocalPakImageImpl
        }
    }


    /**
     * The pak image record is deleted first, then the file. If the record delete throws, the file
     * is kept.
     */
    private suspend fun removePakEntry(
        trackId: Long,
        pakId: String,
        rightsNum: String,
        contentUri: String
    ) {
        imageRepository.deletePakImage(pakId, trackId, rightsNum)
        removeMediaFile(contentUri)
    }

    /**
     * Returns false only if a step throws. A LocalImage of any other subtype falls through with
     * nothing done and still returns true.
     */
    suspend fun removeLocalImage(context: Context, contents: Contents): Boolean {
        try {
            if (contents is LocalForwardLockImageImpl) {
                // The forward-lock branch does not return here; it reaches the final return true
                // after deleting the file.
                downloadedDocumentRepository.updatePakPath(contents.trackId, contents.orderNumber)
                removeMediaFile(contents.contentUri)
            } else if (contents is LocalPakImageImpl) {
                removePakEntry(
                    contents.cloudTrackId,
                    contents.pakId,
                    contents.rightsNumber,
                    contents.contentUri
                )
                return true
            } else if (contents is LocalImageImpl) {
                removeStoredImage(context, contents.msMediaId, contents.contentUri)
                return true
            }
        } catch (e: Exception) {
            Log.e(TAG, "remove image failed.", e)
            return false
        }
        return true
    }

    /**
     * Called only from removeContent. The forward-lock branch returns early, and every other
     * LocalMusic takes the library/MediaStore path below it.
     */
    private suspend fun removeLocalMusic(context: Context, contents: LocalMusic): Boolean {
        try {
            if (contents is LocalForwardLockMusic) {
                // For forward-lock music the track key is read from albumReading and is reused for
                // the repository, playlist and history calls below.
                val trackId = contents.albumReading
                val rightsNumber = contents.rightsNum
                val contentUri = contents.contentUri
                val albumId = contents.albumId
                val albumArt = contents.imageUrl
                // Non-pak tracks use "" as the pack id in repository calls, but null in the event
                // sent below.
                val packId = if (contents is LocalPak) contents.pakId else ""
                // A content URI containing ".musics" takes removeMusicByUrl. Any other URI takes
                // updateDownloadState with rights and pack id.
                if (contentUri.contains(".musics")) {
                    musicRepository.removeMusicByUrl(trackId)
                } else {
                    musicRepository.updateDownloadState(trackId, rightsNumber, packId)
                }
                val nextAlbum = musicRepository.refreshAlbumTracks(albumId)
                // A result of 0 from refreshAlbumTracks leads to deleting the cached album art.
                // Any other count keeps it for the remaining tracks.
                if (nextAlbum == 0) {
                    deleteCachedImage(context, albumArt)
                }
                myPlaylistRepository.findByNames(trackId, packId)
                playbackHistoryRepository.deleteContent(
                    contents.msMediaId,
                    trackId,
                    ContentsType.MUSIC,
                    packId
                )
                // This path deletes the stored file without resolveMediaPath, passing contentUri
                // straight to File.
                removeMediaFile(contentUri)
                // toLongOrNull sends null instead of failing when albumReading is not numeric.
                kinesisLogHelper.sendEventToKinesisWithAlacarteId(
                    7,
                    4,
                    contents.title,
                    contents.albumTitle,
                    contents.artistName,
                    contents.trackNo,
                    null,
                    contents.albumReading.toLongOrNull(),
                    contents.artistId,
                    albumId,
                    if (contents is LocalPak) contents.pakId else null
                )
                return true
            }
            val msMediaId = contents.msMediaId
            val imageUri = contents.imageUrl
            // For regular music, both the track and its album-level data are keyed by msMediaId
            // and msAlbumId, not by the download track key.
            musicRepository.removeAlbum(msMediaId)
            val nextAlbum = musicRepository.refreshAlbumDetail(contents.msAlbumId)
            // The album row and its cached art go only when refreshAlbumDetail returns 0. The
            // artist check below then runs against the updated album table.
            if (nextAlbum == 0) {
                albumRepository.deleteAlbum(contents.msAlbumId)
                deleteCachedImage(context, imageUri)
            }
            // A null artist name is counted and passed as "", so unnamed artists are handled under
            // the empty key.
            if (albumRepository.countAlbumsByArtist(contents.artistName.orEmpty()) == 0) {
                artistRepository.fetchDownloadByKey(contents.artistName.orEmpty())
            }
            myPlaylistRepository.updateIndex(msMediaId)
            playbackHistoryRepository.deleteContent(
                msMediaId,
                contents.albumReading,
                ContentsType.MUSIC,
                if (contents is LocalPak) contents.pakId else ""
            )
            val absolutePath = resolveMediaPath(context, contents.contentUri)
            // Both branches remove the MediaStore row. Only the else branch also deletes the file
            // at the resolved path.
            if (DeviceFeatures.isMediaStoreSupported()) {
                removeMusicFromMediaStore(context, absolutePath)
            } else {
                removeMusicFromMediaStore(context, absolutePath)
                removeMediaFile(absolutePath)
            }
            kinesisLogHelper.sendAlacarteLog(
                contents.albumTitle,
                contents.title,
                contents.artistName,
                contents.trackNo
            )
            // The event is sent before returning true. If sending throws, the catch returns false
            // even though the data is already removed.
            return true
        } catch (e: Exception) {
            Log.e(TAG, "remove music failed.", e)
            return false
        }
    }

    /**
     * Mirrors removeLocalMusic for video, with its own choice of repository calls.
     */
    private suspend fun removeLocalVideo(context: Context, contents: LocalVideo): Boolean {
        try {
            if (contents is LocalForwardLockVideo) {
                // The numeric trackId is turned into a string for repository, playlist and history
                // calls. The event below gets the original Long.
                val trackId = contents.trackId.toString()
                val rightsNumber = contents.rightsNum
                val contentUri = contents.contentUri
                val albumTitle = contents.albumTitle
                val artistName = contents.albumArtist
                val albumArt = contents.thumbnail
                val packId = if (contents is LocalPak) contents.pakId else ""
                // A content URI containing ".videos" takes one repository call, and any other
                // takes the variant that also gets the pack id.
                if (contentUri.contains(".videos")) {
                    videoRepository.fetchMusicByAlbum(trackId, rightsNumber)
                } else {
                    videoRepository.fetchMusicPage(trackId, rightsNumber, packId)
                }
                // The remaining count is looked up by album title and album artist; 0 removes the
                // cached thumbnail.
                val nextAlbum = videoRepository.fetchMusicDetail(albumTitle, artistName)
                if (nextAlbum == 0) {
                    deleteCachedImage(context, albumArt)
                }
                myPlaylistRepository.findByNames(trackId, packId)
                playbackHistoryRepository.deleteContent(
                    contents.msMediaId,
                    trackId,
                    ContentsType.VIDEO,
                    packId
                )
                // Unlike forward-lock music, the video path is resolved through resolveMediaPath
                // before the file is deleted.
                val absolutePath = resolveMediaPath(context, contentUri)
                removeMediaFile(absolutePath)
                kinesisLogHelper.sendEventToKinesisWithAlacarteId(
                    7,
                    5,
                    contents.title,
                    albumTitle,
                    contents.artistName,
                    contents.trackNo,
                    null,
                    contents.trackId,
                    contents.artistId,
                    contents.albumId,
                    if (contents is LocalPak) contents.pakId else null
                )
                return true
            }
            val msMediaId = contents.msMediaId
            videoRepository.fetchPakById(msMediaId)
            myPlaylistRepository.updateIndex(msMediaId)
            // Regular video history entries are matched by msMediaId alone, with empty track and
            // pack keys.
            playbackHistoryRepository.deleteContent(msMediaId, "", ContentsType.VIDEO, "")
            val absolutePath = resolveMediaPath(context, contents.contentUri)
            // Regular video only drops its MediaStore row. The file is never deleted here on any
            // device.
            removeVideoFromMediaStore(context, absolutePath)
            kinesisLogHelper.sendAlacarteLogDiv5(
                contents.albumTitle,
                contents.title,
                contents.artistName,
                contents.trackNo
            )
            return true
        } catch (e: Exception) {
            // Failures here are reported as false to removeContent, which passes that result on
            // unchanged.
            Log.e(TAG, "remove music failed.", e)
            return false
        }
    }

    /**
     * The repository row is removed before the path is resolved. A failure in resolving leaves the
     * row deleted but the media untouched.
     */
    private suspend fun removeStoredImage(context: Context, msMediaId: Long, contentUri: String) {
        imageRepository.deleteMusic(msMediaId)
        val absolutePath = resolveMediaPath(context, contentUri)
        // With scoped storage only the MediaStore row is removed. Otherwise the file is deleted as
        // well, using the resolved path.
        if (DeviceFeatures.isMediaStoreSupported()) {
            removeImageFromMediaStore(context, absolutePath)
        } else {
            removeImageFromMediaStore(context, absolutePath)
            removeMediaFile(absolutePath)
        }
    }

    /**
     * Type checks run in order music, video, image, so an object of several types goes to the
     * first match. Null or any other type returns false without touching storage.
     */
    suspend fun removeContent(context: Context, contents: Contents?): Boolean {
        try {
            if (contents is LocalMusic) {
                return removeLocalMusic(context, contents)
            } else if (contents is LocalVideo) {
                return removeLocalVideo(context, contents)
            } else if (contents is LocalImage) {
                return removeLocalImage(context, contents)
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * Items run one by one in list order.
     */
    suspend fun removeContents(
        context: InjectingApplication,
        contents: List<Contents?>
    ): Boolean {
        var result = true
        for (content in contents) {
            // removeContent is called before the && is evaluated, so a failed item does not stop
            // later ones. For [ok, fail, ok] all three are attempted and the result is false.
            val remove = removeContent(context, content)
            result = result && remove
        }
        // An empty list returns true.
        return result
    }
}
