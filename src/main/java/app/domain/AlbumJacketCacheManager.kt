/*
 * Finds cached jacket and thumbnail image files that are missing on disk and rebuilds them. The
 * counting methods take stored paths from the repositories and count those for which File.exists()
 * is false. The download methods walk entries whose image file is absent and get the bytes from
 * base64 data in the download repository, from loadBytes, or from Glide. They write those bytes
 * with writeToFile, usually under cacheDir as a zero-padded album id, and some report the new path
 * back to a repository; apart from cacheDir and the repositories there is no shared state and no
 * call order.
 */
package app.domain

import android.content.Context
import android.util.Base64
import logging.Logger
import app.repository.LibraryRepository
import app.repository.LocalDataStore
import app.repository.AlbumRepository
import app.repository.MusicQueries
import app.repository.ZenraRenDownloadRepository
import app.sortkey.GlideResultCallback
import app.sortkey.loadBytes
import app.sortkey.writeToFile
import com.bumptech.glide.Glide
import jp.zenraren.android.player.model.Result
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class AlbumJacketCacheManager(
    private val cacheDir: String?,
    private val videoRepository: MusicQueries,
    private val musicRepository: LibraryRepository,
    private val albumRepository: AlbumRepository,
    private val zenraRenDownloadRepository: ZenraRenDownloadRepository,
    private val pakRepository: LocalDataStore
) {

    /**
     * Every path the query returns is checked against the file system, so an empty list gives 0.
     */
    suspend fun countMissingVideoFiles(): Int {
        val videoEntities = videoRepository.fetchMusicSearch()
        return videoEntities.count { !File(it).exists() }
    }

    /**
     * Sums the missing video files and the missing playlist jackets; pak paths are not consulted
     * here.
     */
    suspend fun countMissingVideoAndPakJackets(): Int {
        return countMissingVideoFiles() + countMissingVideoJackets()
    }

    suspend fun countAllMissingJackets(): Int {
        return countMissingAlbumJackets() + countMissingMusicFiles() + countMissingMusicJackets()
    }

    suspend fun countMissingMusicFiles(): Int {
        val favoriteEntities = musicRepository.refreshHistory()
        return favoriteEntities.count { !File(it).exists() }
    }

    /**
     * A failed album query yields 0, the same value as "nothing missing", so callers cannot tell
     * the two apart from this count.
     */
    suspend fun countMissingAlbumJackets(): Int {
        val result = albumRepository.getAllAlbums()
        return when (result) {
            is Result.Success -> {
                result.value.count { !File(it.album.imageUrl).exists() }
            }
            is Result.Error -> {
                0
            }
        }
    }

    suspend fun countMissingMusicJackets(): Int {
        val albumEntities = musicRepository.refreshArtists()
        return albumEntities.count { !File(it).exists() }
    }

    suspend fun countMissingVideoJackets(): Int {
        val latestVideoEntities = videoRepository.fetchPlaylistMusics()
        return latestVideoEntities.count { !File(it).exists() }
    }

    suspend fun countMissingPakJackets(): Int {
        // Paths present in both lists are counted once
        val pakItemHistories = pakRepository.getMusicAlbumImages() + pakRepository.getVideoThumbnailUrls()
        return pakItemHistories.distinct().count { !File(it).exists() }
    }

    suspend fun countMissingPakAlbumJackets(): Int {
        val pakAlbumHistories = pakRepository.getPakImageUrls()
        return pakAlbumHistories.count { !File(it).exists() }
    }

    /**
     * The existence check uses albumJacketUrl, but new bytes go to cacheDir under the padded id,
     * so the returned path is one of two different files. The padded name grows for large ids: 42
     * becomes "00042" and 123456 stays "123456". With a null cacheDir the file name alone is used
     * as a relative path. Malformed base64 throws inside the try and comes back as Result.Error.
     */
    fun saveAlbumJacketFromBase64(albumId: Long, base64Jacket: String, albumJacketUrl: String): Result<String> {
        val jacketFileName = String.format("%05d", albumId)
        val jacketFilePath = File(cacheDir, jacketFileName).toString()
        try {
            if (File(albumJacketUrl).exists()) {
                return Result.Success(albumJacketUrl)
            }
            val bytes = Base64.decode(base64Jacket, Base64.DEFAULT)
            // Base64 of an empty string decodes to zero bytes, so an absent imageBinary ends here
            // rather than writing an empty file.
            if (bytes.isEmpty()) {
                return Result.Error(IllegalStateException("zenraren video albumJacket is empty"))
            }
            writeToFile(jacketFilePath, bytes)
            return Result.Success(jacketFilePath)
        } catch (e: Exception) {
            return Result.Error(e)
        }
    }

    /**
     * Only IOException is caught per entry, so any other exception thrown by a save stops the loop
     * for the remaining favorites.
     */
    suspend fun downloadMissingAlbumJackets(context: Context) {
        musicRepository.refreshFavorites().forEach {
            try {
                // A missing contentUri becomes "", which is handed to loadBytes unchanged.
                if (!File(it.albumImage).exists()) {
                    saveAlbumJacketFromUrl(
                        albumId = it.albumId,
                        context,
                        albumJacketUrl = it.contentUri.orEmpty()
                    )
                }
            } catch (e: IOException) {
                Logger.e(e)
            }
        }
    }

    suspend fun downloadMissingVideoJackets(context: Context) {
        musicRepository.refreshAllAlbums().forEach {
            try {
                if (!File(it.albumImage).exists()) {
                    // The fetched jacket goes to an "old_"-prefixed file, so it cannot collide
                    // with the plain padded names written elsewhere.
                    fetchAlbumJacket(
                        context,
                        albumId = it.albumId,
                        albumImage = it.albumImage,
                        fetchImageUrl = it.contentUri.orEmpty()
                    )
                }
            } catch (e: IOException) {
                Logger.e(e)
            }
        }
    }

    /**
     * The caller already knows albumImage is absent, so saveAlbumJacketFromBase64 always decodes
     * and writes to cacheDir rather than returning the old path.
     */
    suspend fun downloadMissingAlbumImages() {
        videoRepository.fetchAlbumList().forEach {
            try {
                if (!File(it.albumImage).exists()) {
                    val albumJacketBytesResult = zenraRenDownloadRepository.fetchDownloadState(it.albumId)
                    val albumJacketBytes = when (albumJacketBytesResult) {
                        is Result.Success -> albumJacketBytesResult.value.imageBinary.orEmpty()
                        is Result.Error -> throw Exception(albumJacketBytesResult.error)
                    }
                    when (val saveResult = saveAlbumJacketFromBase64(it.albumId, albumJacketBytes, it.albumImage)) {
                        is Result.Success -> zenraRenDownloadRepository.removeDownload(saveResult.value, it.albumId)
                        is Result.Error -> throw Exception(saveResult.error)
                    }
                }
            } catch (e: IOException) {
                Logger.e(e)
            }
        }
    }

    suspend fun downloadMissingPakImages(context: Context) {
        pakRepository.getMusicAlbums().forEach {
            // An empty albumImage also counts as missing, because File("") does not exist, and it
            // selects the cacheDir branch below.
            if (!File(it.albumImage).exists()) {
                val albumJacketResult = pakRepository.getPakAlbumImageUrl(
                    pakId = it.pakId,
                    albumId = it.albumId.toString(),
                    manageType = 0)
                val url = when (albumJacketResult) {
                    is Result.Success -> albumJacketResult.value
                    is Result.Error -> throw Exception(albumJacketResult.error)
                }
                // The coroutine stays suspended until GlideResultCallback resumes the continuation
                // with the loaded bytes.
                val bytes = suspendCoroutine { continuation: Continuation<ByteArray> ->
                    Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(GlideResultCallback(continuation))
                }
                if (bytes.isEmpty()) {
                    throw IllegalStateException("Pak AlbumJacket is empty")
                }
                if (it.albumImage.isEmpty()) {
                    // Example: albumId 7 with no stored path is written to cacheDir/00007.
                    val jacketImagePath = File(cacheDir, String.format("%05d", it.albumId)).toString()
                    writeToFile(jacketImagePath, bytes)
                } else {
                    writeToFile(it.albumImage, bytes)
                }
            }
        }
        // The video pass runs only after every music album has been handled, and it reuses the
        // same album-image lookup with manageType 0.
        pakRepository.getVideoAlbums().forEach {
            if (!File(it.thumbnailUrl).exists()) {
                val albumJacketResult = pakRepository.getPakAlbumImageUrl(
                    pakId = it.pakId,
                    albumId = it.albumId.toString(),
                    manageType = 0)
                val url = when (albumJacketResult) {
                    is Result.Success -> albumJacketResult.value
                    is Result.Error -> ""
                }
                val bytes = suspendCoroutine { continuation: Continuation<ByteArray> ->
                    Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(GlideResultCallback(continuation))
                }
                // Empty bytes throw, and the method has no catch, so this also ends the remaining
                // iterations.
                if (bytes.isEmpty()) {
                    throw IllegalStateException("Pak AlbumJacket is empty")
                }
                if (it.thumbnailUrl.isEmpty()) {
                    val jacketImagePath = File(cacheDir, String.format("%05d", it.albumId)).toString()
                    writeToFile(jacketImagePath, bytes)
                } else {
                    writeToFile(it.thumbnailUrl, bytes)
                }
            }
        }
    }

    /**
     * Unlike the album methods, the fallback file is named by the raw pakId with no padding.
     */
    suspend fun downloadMissingPakProductJackets(context: Context) {
        pakRepository.getDownloadedPaks().forEach {
            if (!File(it.pakImageUrl).exists()) {
                val imageUrlResult = pakRepository.getPakProductImageUrl(it.pakId)
                val url = when (imageUrlResult) {
                    is Result.Success -> imageUrlResult.value
                    is Result.Error -> ""
                }
                val bytes = suspendCoroutine { continuation: Continuation<ByteArray> ->
                    Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(GlideResultCallback(continuation))
                }
                if (bytes.isEmpty()) {
                    throw IllegalStateException("Pak Product Jacket is empty")
                }
                if (it.pakImageUrl.isEmpty()) {
                    // A pakImageUrl of "" is treated as missing, and the bytes are written under
                    // cacheDir with pakId as the file name.
                    val jacketImagePath = File(cacheDir, it.pakId).toString()
                    writeToFile(jacketImagePath, bytes)
                } else {
                    writeToFile(it.pakImageUrl, bytes)
                }
            }
        }
    }

    /**
     * Follows the same steps as downloadMissingAlbumImages, keyed on thumbnailUrl, and reports
     * success through updatePakDownloadStatus instead of removeDownload.
     */
    suspend fun downloadMissingMusicImages() {
        videoRepository.fetchLatestMusics().forEach {
            try {
                if (!File(it.thumbnailUrl).exists()) {
                    val albumJacketBytesResult = zenraRenDownloadRepository.fetchDownloadState(it.albumId)
                    val albumJacketBytes = when (albumJacketBytesResult) {
                        is Result.Success -> albumJacketBytesResult.value.imageBinary.orEmpty()
                        is Result.Error -> throw Exception(albumJacketBytesResult.error)
                    }
                    when (val saveResult = saveAlbumJacketFromBase64(it.albumId, albumJacketBytes, it.thumbnailUrl)) {
                        is Result.Success -> zenraRenDownloadRepository.updatePakDownloadStatus(saveResult.value, it.albumId)
                        is Result.Error -> throw Exception(saveResult.error)
                    }
                }
            } catch (e: IOException) {
                Logger.e(e)
            }
        }
    }

    // The results are built but not returned to the caller
    suspend fun saveAlbumJacketFromUrl(albumId: Long, context: Context, albumJacketUrl: String) {
        // Because this checks its own cacheDir path, an existing padded file skips the download
        // even when the entry's albumImage path is missing.
        val jacketImageFileName = String.format("%05d", albumId)
        val jacketImagePath = File(cacheDir, jacketImageFileName).toString()
        try {
            if (File(jacketImagePath).exists()) {
                Result.Success(jacketImagePath)
                return
            }
            val bytes = loadBytes(context, albumJacketUrl)
            if (bytes.isEmpty()) {
                Result.Error(IllegalStateException("albumJacket is empty"))
                return
            }
            writeToFile(jacketImagePath, bytes)
            Result.Success(jacketImagePath)
            return
        } catch (e: Exception) {
            Result.Error(e)
            return
        }
    }

    /**
     * Success returns either the existing albumImage, without touching the repository, or the new
     * "old_" path after it has been recorded with updateOldAlbumImage.
     */
    suspend fun fetchAlbumJacket(context: Context, albumId: Long, albumImage: String, fetchImageUrl: String): Result<String> {
        val jacketImageFileName = String.format("old_%05d", albumId)
        val jacketImagePath = File(cacheDir, jacketImageFileName).toString()
        try {
            if (File(albumImage).exists()) {
                return Result.Success(albumImage)
            }
            val bytes = loadBytes(context, fetchImageUrl)
            if (bytes.isEmpty()) {
                return Result.Error(IllegalStateException("albumJacket is empty"))
            }
            writeToFile(jacketImagePath, bytes)
            // Runs only after writeToFile returns, so the repository is never pointed at a file
            // that was not written; a throw from either call becomes Result.Error.
            musicRepository.updateOldAlbumImage(jacketImagePath, albumId)
        } catch (e: Exception) {
            return Result.Error(e)
        }
        return Result.Success(jacketImagePath)
    }
}
