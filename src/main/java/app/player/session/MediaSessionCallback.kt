/*
 * Handles custom media-session commands and prepare requests for the player. onCommand reads a
 * command name and Bundle extras and edits three structures on the manager: queue, playlistItems
 * and the concatenating media source. It keeps the order of sources and playlistItems matched, so
 * an index into one names the same item in the other; queue is not reordered by sort. Queue ids
 * take the form "<index>_<contents key>", and lookups by id decide where items are inserted and
 * removed. Prepare requests fetch a stored playlist from the registry by the extras' "program" key
 * and hand it to the manager with an optional start item, shuffle flag and repeat mode.
 */
package app.player.session

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.PlayerPlaylist
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.model.contentsKey

/**
 * Holds no state of its own; every command reads and writes through manager, so all calls act on
 * the manager's shared lists and source.
 */
class MediaSessionCallback(private val manager: MediaSessionManager) : MediaSessionConnector.PlaybackPreparer {

    override fun onCommand(
        player: Player,
        command: String,
        extras: Bundle?,
        cb: ResultReceiver?
    ): Boolean {
        // Branches return false early when required extras are missing or of the wrong type; the
        // cast branches return true, and every other branch falls through to the final false even
        // after doing its work.
        when (command) {
            "add" -> {
                // The safe cast yields null for a missing key or another type, which ends the
                // command with false; element types are not checked at runtime because generics
                // are erased.
                val list = extras?.getSerializable("program") as? ArrayList<Contents>
                    ?: return false

                timber.log.Timber.tag("PlayerLog").d("command:$command contentsList:$list")
                // Ids count up from the current queue size, moving past any id already in use.
                // With 3 items queued and 2 added, the new ids are "3_<key>" and "4_<key>".
                val initIndex = firstFreeIdIndex(list)

                val items = list.mapIndexed { index, it ->
                    PlayerPlaylistContents(
                        (initIndex + index).toLong(),
                        "${initIndex + index}_${it.contentsKey()}",
                        it
                    )
                }
                // Each source is built from its entry, so the n-th source lines up with the n-th
                // appended entry.
                val mediaSources = items.map { MediaSessionManager.createMediaSource(it, manager.dataSourceFactory) }

                // Appending to every structure puts the new entries at the same end positions in
                // playlistItems and the source, which the index-based commands below rely on.
                manager.apply {
                    queue.addAll(items)
                    playlistItems.addAll(items)
                    concatenatingMediaSource.addMediaSources(mediaSources)
                }
            }
            "add_to_next" -> {
                val list = extras?.getSerializable("program") as? ArrayList<Contents>
                    ?: return false

                // currentIndex is only logged; placement uses the queue id read from the current
                // item's description extras.
                val currentIndex = player.currentMediaItemIndex
                val currentDescription = player.currentMediaItem?.localConfiguration?.tag as? MediaDescriptionCompat
                val currentQueueId = currentDescription?.extras
                    ?.getString("jp.zenraren.android.player.media.QUEUE_ID") ?: ""
                timber.log.Timber.tag("PlayerLog").d(
                    "command:$command currentIndex:$currentIndex, currentQueueId:$currentQueueId, contentsList:$list"
                )

                // Ids number from the queue size, not from the insert position, so an id does not
                // reflect the item's place. They move past any id already in use.
                val initIndex = firstFreeIdIndex(list)

                // Insert right after the current item, or append when it is not found
                val currentQueueIndex = manager.queue.indexOfFirst { it.queueId == currentQueueId }
                val queueInsertIndex = if (currentQueueIndex < 0) manager.queue.size else currentQueueIndex + 1
                // playlistItems is searched on its own because sort reorders it but not queue, so
                // the current item can sit at different positions in the two lists.
                val currentPlaylistIndex = manager.playlistItems.indexOfFirst { it.queueId == currentQueueId }
                val playlistInsertIndex =
                    if (currentPlaylistIndex < 0) manager.playlistItems.size else currentPlaylistIndex + 1

                val items = list.mapIndexed { index, it ->
                    PlayerPlaylistContents(
                        (initIndex + index).toLong(),
                        "${initIndex + index}_${it.contentsKey()}",
                        it
                    )
                }
                // A second list is built from the same values, so queue and playlistItems hold
                // separate objects for the new items.
                val newPlaylistItems = list.mapIndexed { index, it ->
                    PlayerPlaylistContents(
                        (initIndex + index).toLong(),
                        "${initIndex + index}_${it.contentsKey()}",
                        it
                    )
                }
                val mediaSources = newPlaylistItems.map { MediaSessionManager.createMediaSource(it, manager.dataSourceFactory) }

                manager.apply {
                    // queue and playlistItems each use their own insertion index, while the
                    // sources use playlistInsertIndex so they stay aligned with playlistItems.
                    queue.addAll(queueInsertIndex, items)
                    playlistItems.addAll(playlistInsertIndex, newPlaylistItems)

                    // The source is changed while holding its monitor, as the remove,
                    // remove_from_delete_file and sort branches also do.
                    synchronized(concatenatingMediaSource) {
                        concatenatingMediaSource.addMediaSources(playlistInsertIndex, mediaSources)
                    }
                }
            }
            "remove" -> {
                val currentTimeline = player.currentTimeline
                // An empty timeline has nothing to remove, so the command ends with false.
                if (currentTimeline.isEmpty) {
                    return false
                }

                val playlistId = extras?.getString("remove_queueId")
                    ?: return false

                // The index is -1 when no item has this id. That case, and any index at or past
                // the source count, skips every removal and leaves both lists untouched.
                val removeIndex = manager.playlistItems.indexOfFirst { it.queueId == playlistId }
                timber.log.Timber.tag("PlayerLog").d("command:$command removeQueueId:${playlistId}, removeIndex:${removeIndex}")

                // removeIndex comes from playlistItems, so it is bounded by the source size before
                // being used on the source.
                if (removeIndex >= 0 && removeIndex < manager.concatenatingMediaSource.size) {
                    synchronized(manager.concatenatingMediaSource) {
                        manager.concatenatingMediaSource.removeMediaSourceRange(removeIndex, removeIndex + 1)
                    }
                    // Both lists are pruned by id after the source; removeAll drops every entry
                    // with that id, not only the one at removeIndex.
                    manager.queue.removeAll { it.queueId == playlistId }
                    manager.playlistItems.removeAll { it.queueId == playlistId }
                }
            }
            "remove_from_delete_file" -> {
                val currentTimeline = player.currentTimeline
                if (currentTimeline.isEmpty) {
                    return false
                }

                val list = extras?.getSerializable("program") as? ArrayList<Contents>
                    ?: return false

                timber.log.Timber.tag("PlayerLog").d("command:$command contentsList:$list")
                // The count is read once before any removal, so the loop visits each original
                // index from itemCount - 1 down to 0.
                val itemCount = manager.concatenatingMediaSource.size
                // Walk the sources from the end so removals keep the lower indices valid
                repeat(itemCount) { count ->
                    val index = itemCount - count - 1
                    val currentDescription = manager.concatenatingMediaSource.getMediaSource(index)
                        .mediaItem.localConfiguration?.tag as? MediaDescriptionCompat
                    // return@repeat only skips the current index; with an empty list every pass
                    // skips and no source is removed.
                    if (list.isEmpty()) {
                        return@repeat
                    }
                    // A source matches when some entry's contentUri equals its description's
                    // mediaUri as a string.
                    list.find { it.contentUri == currentDescription?.mediaUri?.toString() }?.let {
                        synchronized(manager.concatenatingMediaSource) {
                            manager.concatenatingMediaSource.removeMediaSourceRange(index, index + 1)
                        }
                    }
                }
                // queue and playlistItems are pruned by equality of contents, a different test
                // from the URI match used on the sources.
                list.forEach { manager.queue.removeAll { playlistItem -> playlistItem.contents == it } }
                list.forEach { manager.playlistItems.removeAll { playlistItem -> playlistItem.contents == it } }

                // With no source left, playback stops and the session is marked inactive, with
                // empty metadata and a STOPPED state recording the player's position and speed.
                if (manager.concatenatingMediaSource.size < 1) {
                    manager.exoPlayer.stop()
                    manager.mediaSession.isActive = false
                    manager.mediaSession.setMetadata(PlaybackDefaults.EMPTY_METADATA)
                    val stoppedPlaybackState = PlaybackStateCompat.Builder()
                        .setState(
                            PlaybackStateCompat.STATE_STOPPED,
                            manager.exoPlayer.currentPosition,
                            manager.exoPlayer.playbackParameters.speed
                        )
                        .build()
                    manager.mediaSession.setPlaybackState(stoppedPlaybackState)
                }
            }
            "sort" -> {
                // Bundle.getInt returns 0 for a missing key, so the null fallback applies only
                // when extras itself is null.
                val currentIndex = extras?.getInt("sort_current_idx", 0) ?: 0
                val newIndex = extras?.getInt("sort_new_idx", 0) ?: 0
                timber.log.Timber.tag("PlayerLog").d("command:$command currentIndex:$currentIndex, newIndex:$newIndex")

                // Moves the source in place. With sources [A, B, C], moving 0 to 2 gives [B, C, A].
                // An index out of range throws IndexOutOfBoundsException. The sources and
                // playlistItems are reordered; queue keeps its order.
                synchronized(manager.concatenatingMediaSource) {
                    manager.concatenatingMediaSource.moveMediaSource(currentIndex, newIndex)
                }
                // The same move on playlistItems: with [A, B, C], removeAt(0) leaves [B, C] and
                // add(2, A) gives [B, C, A], matching the sources.
                manager.playlistItems.add(newIndex, manager.playlistItems.removeAt(currentIndex))
            }
            "equalizer_enabled" -> {
                // getBoolean returns false for a missing key, so enabled is null only without
                // extras, and a missing key turns the equalizer off.
                val enabled = extras?.getBoolean("equalizer_enabled")
                timber.log.Timber.tag("PlayerLog").d("command:$command enabled:$enabled")
                manager.equalizer?.let { equalizer ->
                    enabled?.let { equalizer.setEnabled(it) }
                }
            }
            "equalizer_use_preset" -> {
                // getShort returns 0 for a missing key, so preset 0 is applied and result code 100
                // is sent unless extras is null; the code is sent even when there is no equalizer.
                val presetPosition = extras?.getShort("equalizer_preset_position")
                timber.log.Timber.tag("PlayerLog").d("command:$command presetPosition:$presetPosition")
                presetPosition?.let {
                    manager.equalizer?.usePreset(it)
                    cb?.send(100, Bundle.EMPTY)
                }
            }
            "equalizer_set_band_level" -> {
                val bandId = extras?.getShort("equalizer_band_id")
                val bandLevel = extras?.getShort("equalizer_band_level")
                timber.log.Timber.tag("PlayerLog").d("command:$command bandId:$bandId, bandLevel:$bandLevel")
                // Both values default to 0 when their keys are missing, so this check fails only
                // when extras is null.
                if (bandId != null && bandLevel != null) {
                    manager.equalizer?.setBandLevel(bandId, bandLevel)
                }
            }
            "cast_clear" -> {
                // Clearing sets STATE_NONE at position 0 and speed 0 with empty metadata, and
                // leaves the player, the lists and the source alone.
                val emptyPlaybackState = PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f)
                    .build()
                manager.mediaSession.setPlaybackState(emptyPlaybackState)
                manager.mediaSession.setMetadata(PlaybackDefaults.EMPTY_METADATA)
                timber.log.Timber.tag("CastPlayerLog").d("command:$command cast session cleared")
                return true
            }
            "cast_update_playback_state" -> {
                // A missing state is ignored, yet the command still reports true.
                val playbackState = extras?.getParcelable<PlaybackStateCompat>("cast_playback_state")
                if (playbackState != null) {
                    manager.mediaSession.setPlaybackState(playbackState)
                    timber.log.Timber.tag("CastPlayerLog").d("command:$command playbackState updated")
                }
                return true
            }
            "cast_update_metadata" -> {
                val metadata = extras?.getParcelable<MediaMetadataCompat>("cast_metadata")
                if (metadata != null) {
                    manager.mediaSession.setMetadata(metadata)
                    timber.log.Timber.tag("CastPlayerLog").d("command:$command metadata updated")
                }
                return true
            }
        }
        return false
    }

    /**
     * Advertises the connector's predefined set of prepare actions.
     */
    override fun getSupportedPrepareActions(): Long = MediaSessionConnector.PlaybackPreparer.ACTIONS

    override fun onPrepare(playWhenReady: Boolean) = prepare(playWhenReady)

    /**
     * playWhenReady is not passed on to prepareFromMediaId.
     */
    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) =
        prepareFromMediaId(mediaId, extras)

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) =
        prepareFromSearch(query, extras)

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) =
        prepareFromUri(uri, playWhenReady, extras)

    /** The queue size, or past it the first index from which no "<index>_<key>" id of [list] is in use. */
    private fun firstFreeIdIndex(list: List<Contents>): Int {
        // With queue size 3 and list [x, y], ids "3_<x key>" and "4_<y key>" are checked in queue
        // and playlistItems; if "4_<y key>" is taken, initIndex becomes 4 and "4_<x key>", "5_<y
        // key>" are checked next.
        var initIndex = manager.queue.size
        while (list.withIndex().any { (index, it) ->
                val id = "${initIndex + index}_${it.contentsKey()}"
                manager.queue.any { q -> q.queueId == id } || manager.playlistItems.any { p -> p.queueId == id }
            }) initIndex++
        return initIndex
    }

    fun prepare(playWhenReady: Boolean) {
        // playWhenReady is set before prepare, so when true the player starts as soon as it is
        // ready.
        manager.exoPlayer.playWhenReady = playWhenReady
        manager.exoPlayer.prepare()
    }

    fun prepareFromMediaId(mediaId: String, bundle: Bundle?) {
        if (bundle == null) return
        val key = bundle.getString("program") ?: return
        // A result equal to the registry's EMPTY playlist is treated like a missing one and ends
        // the call.
        val playlist = PlayerPlaylistRegistry.getInstance().getPlaylist(key).takeUnless { it == PlayerPlaylist.EMPTY } ?: return

        val contentsList = playlist.playerPlaylistContentsList
        // A mediaId matching no queueId starts at the first entry; an empty playlist makes first()
        // throw NoSuchElementException.
        val startContents = contentsList.firstOrNull { mediaId == it.queueId } ?: contentsList.first()
        // isShuffle and repeatMode stay null when their keys are absent, so an unset value is
        // passed as null rather than false or 0.
        val isShuffle = if (bundle.containsKey("is_shuffle")) bundle.getBoolean("is_shuffle") else null
        val repeatMode = if (bundle.containsKey("is_repeat")) bundle.getInt("is_repeat") else null
        manager.preparePlaylist(contentsList, startContents, isShuffle, repeatMode)
    }

    fun prepareFromSearch(query: String, bundle: Bundle?) {
        if (bundle == null) return
        val key = bundle.getString("program") ?: return
        val playlist = PlayerPlaylistRegistry.getInstance().getPlaylist(key).takeUnless { it == PlayerPlaylist.EMPTY } ?: return

        val contentsList = playlist.playerPlaylistContentsList
        val startContents = contentsList.firstOrNull {
            // Only Music and Video titles are compared; reaching any other Contents type throws,
            // though firstOrNull stops at the first match.
            val title = when (val contents = it.contents) {
                is Music -> contents.title
                is Video -> contents.title
                else -> throw IllegalStateException("Unknown")
            }
            // The title must equal the query exactly, case included.
            title == query
        } ?: contentsList.first()
        val isShuffle = if (bundle.containsKey("is_shuffle")) bundle.getBoolean("is_shuffle") else null
        val repeatMode = if (bundle.containsKey("is_repeat")) bundle.getInt("is_repeat") else null
        manager.preparePlaylist(contentsList, startContents, isShuffle, repeatMode)
    }

    /**
     * playWhenReady is not used here or passed on.
     */
    fun prepareFromUri(uri: Uri, playWhenReady: Boolean, bundle: Bundle?) {
        // The URI is looked up in the manager's current playlistItems, but the resolved queueId is
        // then matched within the registry playlist named by the bundle.
        val playlistItem = manager.playlistItems.firstOrNull { it.contents.contentUri == uri.toString() }
            ?: return
        prepareFromMediaId(playlistItem.queueId, bundle)
    }
}
