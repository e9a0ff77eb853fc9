/*
 * Declares four playback operations, each taking request values plus one callback-typed parameter
 * and returning Any?. Nothing here fixes when or on which thread a callback runs, what the return
 * value holds, or the units of sizeCap, sizeReserve, duration and offset; the implementing class
 * decides those.
 */
package app.repository

import app.domain.CloudRightsFetchFunction
import app.domain.MurketAlbumDetailSuspendLambda
import app.domain.StoreListFlowFetcher
import app.preferences.SoundQuality
import app.viewmodel.DeleteDevUserDevicesCoroutine

interface PlaybackRepository {
    fun fetchDownloadUrl(
        trackUrl: String,
        allowDownloadFlag: Int,
        preferredQuality: SoundQuality,
        sizeCap: Int,
        sizeReserve: Int,
        defaultExtension: String,
        onUrlResolved: MurketAlbumDetailSuspendLambda,
    ): Any?

    fun fetchPlaylistPage(
        pageSize: Int,
        pageNumber: Int,
        onResult: StoreListFlowFetcher,
    ): Any?

    fun fetchStreamUrl(
        quality: SoundQuality,
        duration: Int,
        offset: Int,
        format: String,
        onUrlRetrieved: CloudRightsFetchFunction,
    ): Any?

    fun loadTracks(
        index: Int,
        onTracksLoaded: DeleteDevUserDevicesCoroutine,
    ): Any?
}
