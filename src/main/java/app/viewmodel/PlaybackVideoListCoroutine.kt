/*
 * Builds the playable video list for a ZenraRenAlbumDetailViewModel and publishes it with the
 * chosen video as an Event. It flattens every disc group's contents and keeps only the Videos.
 * Each RightsVideo is replaced by a locally fetched video, or failing that a resolved one, and is
 * dropped if neither succeeds. errorState serves as a busy flag around the whole lookup.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.viewmodel.ZenraRenAlbumDetailViewModel

internal suspend fun ZenraRenAlbumDetailViewModel.playbackVideoList(video: Video) {
    // Ignore the request while a previous one is still being prepared
    if (errorState.value == true) {
        return
    }
    // This is set before any lookup, so a call that arrives while this one is suspended returns
    // early.
    errorState.value = true

    val albumDetail = albumDetailState.value

    // Concatenates the groups' content lists into one ArrayList in group order. The result is null
    // when there is no album detail.
    val list = albumDetail?.mixedContentsListGroupByDiscNo
        ?.asSequence()
        ?.map { it.second }
        ?.fold(ArrayList<Contents>()) { acc, list ->
            acc.apply { addAll(list) }
        }

    // Rights videos are looked up locally first, then resolved again; ones that resolve to nothing are dropped
    val videoList = list?.filterIsInstance<Video>()
        ?.mapNotNull { v ->
            if (v is RightsVideo) {
                when (val result = videoUseCase.fetchLocalVideo(v.trackId.toString(), v.rightsNum)) {
                    is Result.Success -> {
                        result.data
                    }
                    is Result.Error -> {
                        // The resolveUrl fallback runs only when the local fetch returns an error.
                        when (val result2 = playerUseCase.resolveUrl(v)) {
                            is Result.Success -> result2.data
                            is Result.Error -> null
                        }
                    }
                }
            } else {
                v
            }
        } ?: emptyList()

    errorState.value = false
    // The flag is cleared before publishing, so an observer reacting to the event can start a new
    // request. With no album detail, an empty list is still sent.
    videoListState.value = Event(video to videoList)
}
