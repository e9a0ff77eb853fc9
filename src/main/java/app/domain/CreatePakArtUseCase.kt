package app.domain

import android.content.Context
import app.di3.InjectingApplication
import app.repository.LocalDataStore
import jp.zenraren.android.player.data.db.entity.DownloadedPakInfo
import kotlinx.coroutines.flow.first
import app.sortkey.GlideResultCallback
import app.sortkey.writeToFile
import logging.Logger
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
 *   3. Fall back to the downloaded pak in [LocalDataStore] for the image URL when the provided one is empty or
 *      could not be saved.
 */
class CreatePakArtUseCase(
    private val repository: LocalDataStore,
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
                    .asBitmap()
                    .load(url)
                    .into(GlideResultCallback(cont))
            }
            // Empty data is treated as a failure and nothing is written, so no zero-length file
            // exists to satisfy the exists check on a later call.
            if (bytes.isEmpty()) {
                Result.Error(IllegalStateException("tunebox video albumJacket is empty"))
            } else {
                writeToFile(path, bytes)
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
    suspend fun createImageUrl(app: InjectingApplication, pakId: String, url: String): String {
        // pakId is used directly as the file name inside jacketDirectory.
        val targetPath = File(jacketDirectory, pakId).toString()

        // Any file already at the path skips both download attempts, whatever its age.
        if (File(targetPath).exists()) {
            Logger.debug("Pak jacket already exists: $targetPath")
            return targetPath
        }

        // An empty url goes straight to the repository; a failed download with a non-empty url
        // falls through to it too.
        if (url.isNotEmpty()) {
            if (downloadImage(app, url, targetPath)) {
                Logger.debug("Pak jacket saved with provided URL: $targetPath")
                return targetPath
            }
            Logger.warn("Failed to save with provided URL, falling back to repository")
        }

        // Ask the repository for the image URL instead.
        try {
            // The catch below also covers exceptions thrown by the repository itself, so this
            // method never throws for repository failures.
            @Suppress("UNCHECKED_CAST")
            when (val fallbackResult = repository.observeOne(pakId).first() as Result<DownloadedPakInfo>) {
                is Result.Success -> {
                    val imageUrl = fallbackResult.data.pakImageUrl
                    if (imageUrl.isNotEmpty()) {
                        if (downloadImage(app, imageUrl, targetPath)) {
                            Logger.debug("Pak jacket saved with repository URL: $targetPath")
                            return targetPath
                        }
                        Logger.error("Failed to save pak jacket from repository URL")
                    } else {
                        Logger.warn("Repository returned empty image URL for pakId: $pakId")
                    }
                }

                is Result.Error -> {
                    Logger.error(fallbackResult.exception, "Failed to get image URL from repository")
                }
            }
        } catch (e: Exception) {
            Logger.error(e, "Error getting image URL from repository")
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
                    .asBitmap()
                    .load(url)
                    .into(GlideResultCallback(cont))
            }
            if (bytes.isNotEmpty()) {
                writeToFile(path, bytes)
                true
            } else {
                Logger.warn("Downloaded image is empty for URL: $url")
                false
            }
        } catch (e: Exception) {
            Logger.error(e, "Failed to download or save image from URL: $url")
            false
        }
    }
}
