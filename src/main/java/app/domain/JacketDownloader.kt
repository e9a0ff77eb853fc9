/*
 * Saves album jacket images as files and returns their paths wrapped in Result. Music and video
 * jackets go to the cache directory under the album id padded to five digits, and an existing file
 * there is returned without downloading again. A music jacket comes from the given image URL
 * through Glide and then from the direct URL, unless the track has a PAK rights id; in that case
 * LocalDataStore supplies the URL. The two batch methods fill in missing files at each album's
 * imageUrl path, with albums read from AlbumRepository.
 */
package app.domain

import android.content.Context
import app.database.AlbumWithMusics
import app.database.jacketUrl
import app.di3.InjectingApplication
import app.repository.LocalDataStore
import app.repository.AlbumRepository
import app.sortkey.GlideResultCallback
import app.sortkey.loadBytes
import app.sortkey.writeToFile
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.pakRightsId
import jp.zenraren.android.player.model.pakRightsSecondaryId
import com.bumptech.glide.Glide
import java.io.File
import kotlin.coroutines.suspendCoroutine

/**
 * The repositories and cacheDirectory are fixed at construction; every method takes the Context or
 * application it uses for Glide and byte loading.
 */
class JacketDownloader(
    private val albumRepository: AlbumRepository,
    private val pakRepository: LocalDataStore,
    private val cacheDirectory: String,
) {

    /** Stores the album jacket of [music] in the cache directory and returns its path. */
    suspend fun downloadMusicJacket(
        application: InjectingApplication,
        music: RightsMusic,
        directUrl: String,
        imageUrl: String,
    ): Result<String> {
        val albumId = music.albumId
        // Example: albumId 42 gives cacheDirectory/00042; ids above 99999 keep all their digits.
        val jacketPath = File(cacheDirectory, String.format("%05d", albumId)).toString()
        // Only existence is checked, so whatever file is already there is returned as-is.
        if (File(jacketPath).exists()) {
            return Result.Success(jacketPath)
        }
        // A null rights id becomes empty and selects the URL branch below; a null secondary id
        // defaults to 0.
        val rightsId = (music.pakRightsId ?: "").toString()
        val secondaryId = music.pakRightsSecondaryId ?: 0L
        if (rightsId.isEmpty()) {
            // Without a PAK rights id the jacket comes from the given URLs
            val savedPath = saveJacketWithGlide(application, imageUrl, jacketPath)
            // Glide yields null on an empty URL, empty bytes or any exception, and in those cases
            // the direct URL is tried next.
            if (savedPath != null) {
                return Result.Success(savedPath)
            }
            return try {
                val bytes = loadBytes(application, directUrl)
                if (bytes.isEmpty()) {
                    Result.Error(IllegalStateException("albumJacket is empty"))
                } else {
                    writeToFile(jacketPath, bytes)
                    Result.Success(jacketPath)
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
        // Resolves the image URL from the secondary id and album id as strings and the rights id
        // parsed as a Long.
        return when (val result = pakRepository.getPakAlbumImageUrl(secondaryId.toString(), albumId.toString(), rightsId.toLong())) {
            is Result.Success -> try {
                val url = result.value
                // Suspends until GlideResultCallback resumes the continuation; an exception it
                // resumes with lands in the catch below.
                val bytes = suspendCoroutine<ByteArray> { continuation ->
                    Glide.with(application).asBitmap().load(url).into(GlideResultCallback(continuation))
                }
                if (bytes.isEmpty()) {
                    Result.Error(IllegalStateException("Music albumJacket is empty"))
                } else {
                    writeToFile(jacketPath, bytes)
                    Result.Success(jacketPath)
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
            is Result.Error -> Result.Error(result.exception)
        }
    }

    /** Stores the album jacket of [video] in the cache directory and returns its path. */
    suspend fun downloadVideoJacket(
        application: InjectingApplication,
        video: RightsVideo,
    ): Result<String> {
        val albumId = video.albumId
        val url = video.thumbnail
        // Same path formula as music jackets, so a music and a video with equal album ids share
        // one file.
        val jacketPath = File(cacheDirectory, String.format("%05d", albumId)).toString()
        return try {
            if (File(jacketPath).exists()) {
                // This return leaves the function directly, without passing through the try
                // expression's value.
                return Result.Success(jacketPath)
            }
            val bytes = suspendCoroutine<ByteArray> { continuation ->
                Glide.with(application).asBitmap().load(url).into(GlideResultCallback(continuation))
            }
            if (bytes.isEmpty()) {
                Result.Error(IllegalStateException("zenraren video albumJacket is empty"))
            } else {
                writeToFile(jacketPath, bytes)
                Result.Success(jacketPath)
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /** Loads [url] with Glide into [jacketPath]; returns the path, or null when nothing was saved. */
    suspend fun saveJacketWithGlide(context: Context, url: String, jacketPath: String): String? {
        // An empty URL means there is nothing to load.
        if (url.isEmpty()) {
            return null
        }
        return try {
            val bytes = suspendCoroutine<ByteArray> { continuation ->
                Glide.with(context).asBitmap().load(url).into(GlideResultCallback(continuation))
            }
            if (bytes.isEmpty()) {
                null
            } else {
                writeToFile(jacketPath, bytes)
                jacketPath
            }
        } catch (e: Exception) {
            // Failures become null so that callers can try another source.
            null
        }
    }

    /** Downloads the missing jackets of all stored albums. */
    suspend fun saveAllAlbumJackets(context: Context) {
        // A repository error is handled as an empty list, so nothing is downloaded.
        val albums: List<AlbumWithMusics> = when (val result = albumRepository.getAllAlbums()) {
            is Result.Success -> result.value
            is Result.Error -> emptyList()
        }
        for (entry in albums) {
            val album = entry.album
            // The URL comes from the album's first music; an album without music gets null and is
            // skipped.
            val jacketUrl = entry.musicImpls.firstOrNull()?.jacketUrl
            // Here the target is the album's own imageUrl used as a file path, not the
            // cache-directory name.
            val jacketPath = album.imageUrl
            if (!File(jacketPath).exists() && jacketUrl != null) {
                // An album whose art cannot be loaded gives no bytes and is skipped; an exception
                // from saving stops the loop for the remaining albums.
                val bytes = loadBytes(context, jacketUrl)
                if (bytes.isEmpty()) {
                    continue
                }
                writeToFile(jacketPath, bytes)
            }
        }
    }

    /** Downloads the missing jacket of the album [albumId], trying [imageUrl] first. */
    suspend fun saveAlbumJackets(application: InjectingApplication, albumId: Long, imageUrl: String) {
        // At most one album is processed; an error from getAlbum leaves the list empty.
        val albums: List<AlbumWithMusics> = when (val result = albumRepository.getAlbum(albumId)) {
            is Result.Success -> listOf(result.value)
            is Result.Error -> emptyList()
        }
        for (entry in albums) {
            val album = entry.album
            val jacketUrl = entry.musicImpls.firstOrNull()?.jacketUrl
            val jacketPath = album.imageUrl
            if (!File(jacketPath).exists()) {
                // Saving from imageUrl successfully, or having no fallback URL, ends work on this
                // album.
                if (saveJacketWithGlide(application, imageUrl, jacketPath) != null || jacketUrl == null) {
                    continue
                }
                // Falls back to the first music's jacket URL; empty bytes leave the file
                // unwritten.
                val bytes = loadBytes(application, jacketUrl)
                if (bytes.isEmpty()) {
                    continue
                }
                writeToFile(jacketPath, bytes)
            }
        }
    }
}
