package app.domain

import android.content.Context
import app.di3.InjectingApplication
import app.log.dPlayer
import app.log.ePlayer
import app.log.wPlayer
import app.repository.PakMetaDataRepository
import app.sortkey.GlideResultCallback
import app.sortkey.writeBytesToFile
import com.bumptech.glide.Glide
import jp.zenraren.android.player.model.Result
import java.io.File
import kotlin.coroutines.suspendCoroutine

/**
 * Resolves a Pak's jacket image to a local file. The local path for a Pak is
 * `<jacketDirectory>/<pakId>`.
 *
 * Resolution order:
 *   1. Local file already exists at `<jacketDirectory>/<pakId>` → return its path.
 *   2. Download from the provided `url` and save it to that path.
 *   3. Fall back to [PakMetaDataRepository] for the image URL when the provided one is empty or
 *      could not be saved.
 */
class PakJacketCache(
    private val repository: PakMetaDataRepository,
    private val jacketDirectory: String
) {

    /**
     * Downloads the video album jacket at [url] to [path] unless that file already exists.
     * Returns [path] on success, or an error when the download fails or yields no data.
     */
    suspend fun saveVideoAlbumJacket(app: InjectingApplication, path: String, url: String): Result<String> {
        // An existing file is returned as is; its content is never checked or refreshed here.
        if (File(path).exists()) {
            return Result.Success(path)
        }

        // Any exception while waiting for the download or while writing becomes Result.Error, so
        // callers never see a throw.
        return try {
            val bytes = suspendCoroutine<ByteArray> { cont ->
                Glide.with(app)
                    .i()
                    .load(url)
                    .into(GlideResultCallback(cont))
            }
            // Empty data is treated as a failure and nothing is written, so no zero-length file
            // exists to satisfy the exists check on a later call.
            if (bytes.isEmpty()) {
                Result.Error(IllegalStateException("tunebox video albumJacket is empty"))
            } else {
                writeBytesToFile(path, bytes)
                Result.Success(path)
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Returns the local jacket path for [pakId], downloading it from [url] (or from the repository)
     * if the file is not already on disk. Failures are logged and the target path is returned anyway.
     */
    suspend fun resolveJacketUrl(app: InjectingApplication, pakId: String, url: String): String {
        // pakId is used directly as the file name inside jacketDirectory.
        val targetPath = File(jacketDirectory, pakId).toString()

        // Any file already at the path skips both download attempts, whatever its age.
        if (File(targetPath).exists()) {
            dPlayer("Pak jacket already exists: $targetPath")
            return targetPath
        }

        // An empty url goes straight to the repository; a failed download with a non-empty url
        // falls through to it too.
        if (url.isNotEmpty()) {
            if (downloadImage(app, url, targetPath)) {
                dPlayer("Pak jacket saved with provided URL: $targetPath")
                return targetPath
            }
            wPlayer("Failed to save with provided URL, falling back to repository")
        }

        // Ask the repository for the image URL instead.
        try {
            // The catch below also covers exceptions thrown by fetchPakImage itself, so this
            // method never throws for repository failures.
            when (val fallbackResult = repository.fetchPakImage(pakId)) {
                is Result.Success -> {
                    val imageUrl = fallbackResult.data
                    if (imageUrl.isNotEmpty()) {
                        if (downloadImage(app, imageUrl, targetPath)) {
                            dPlayer("Pak jacket saved with repository URL: $targetPath")
                            return targetPath
                        }
                        ePlayer("Failed to save pak jacket from repository URL")
                    } else {
                        wPlayer("Repository returned empty image URL for pakId: $pakId")
                    }
                }

                is Result.Error -> {
                    ePlayer(fallbackResult.exception, "Failed to get image URL from repository")
                }
            }
        } catch (e: Exception) {
            ePlayer(e, "Error getting image URL from repository")
        }

        // Reached on every failure path too, so the returned path may point to a file that does
        // not exist; callers should check before reading.
        return targetPath
    }

    /**
     * Reports failure as false instead of throwing; empty data is logged and not written.
     */
    suspend fun downloadImage(context: Context, url: String, path: String): Boolean {
        return try {
            val bytes = suspendCoroutine<ByteArray> { cont ->
                Glide.with(context)
                    .i()
                    .load(url)
                    .into(GlideResultCallback(cont))
            }
            if (bytes.isNotEmpty()) {
                writeBytesToFile(path, bytes)
                true
            } else {
                wPlayer("Downloaded image is empty for URL: $url")
                false
            }
        } catch (e: Exception) {
            ePlayer(e, "Failed to download or save image from URL: $url")
            false
        }
    }
}
