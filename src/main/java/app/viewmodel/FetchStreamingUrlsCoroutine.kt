/*
 * Builds playable MediaItems for the cast player from the ExoPlayer's current timeline. Timeline
 * entries become contents paired with descriptions, the contents are resolved, and each resolved
 * entry with a non-blank contentUri becomes a video/mp4 item with title and artist metadata. Every
 * outcome except cancellation is also stored in lastResult, and failures are logged and returned
 * as Result.Error with lastResult set to an empty list.
 */
package app.viewmodel

import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.contentsKey
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import logging.Logger
import kotlin.coroutines.cancellation.CancellationException

suspend fun CastPlayerViewModel.fetchStreamingUrlsCoroutine(): Result<List<MediaItem>> {
    val emptyResult = emptyList<MediaItem>()

    return try {
        // A missing player, a missing timeline or an empty timeline all count as success with an
        // empty list, not as errors.
        val player = exoPlayer ?: run {
            lastResult = emptyResult
            return Result.Success(emptyResult)
        }

        val timeline = player.currentTimeline ?: run {
            lastResult = emptyResult
            return Result.Success(emptyResult)
        }

        if (timeline.isEmpty) {
            lastResult = emptyResult
            return Result.Success(emptyResult)
        }

        // Collect the contents and their descriptions from the timeline
        val details = timelineToContents(timeline)
        val contentsList = details.map { it.first }

        // Resolve all contents
        val resolvedContents = resolveContents(contentsList)

        // Build MediaItems from resolved contents
        val mediaItems = resolvedContents.mapIndexedNotNull { index, contents ->
            if (contents == null) return@mapIndexedNotNull null

            // Validation: contentUri is required
            if (contents.contentUri.isBlank()) {
                Logger.warn(
                    "Skipping MediaItem with empty contentUri: index=$index, " +
                    "mediaId=${contentsKey(contents)}"
                )
                return@mapIndexedNotNull null
            }

            // The description is matched by index, so this relies on resolveContents keeping input
            // order; getOrNull gives a null description if the resolved list is longer than
            // details.
            val detail = details.getOrNull(index)
            val description = detail?.second

            val mediaId = contentsKey(contents)

            // Build MediaItem
            val metadata = MediaMetadata.Builder()
                .setTitle(description?.title)
                .setArtist(description?.extras?.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
                .build()

            // The tag is set only when a description exists, built by withMediaUri with the same
            // URI given to setUri.
            MediaItem.Builder()
                .setMediaId(mediaId)
                .setUri(contents.contentUri)
                .setMimeType("video/mp4")
                .setMediaMetadata(metadata)
                .setTag(description?.let { withMediaUri(it, contents.contentUri) })
                .build()
        }

        lastResult = mediaItems
        Result.Success(mediaItems)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.error(e, "Failed to fetch streaming URLs")
        lastResult = emptyResult
        Result.Error(e)
    }
}
