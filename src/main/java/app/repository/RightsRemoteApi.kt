package app.repository

import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.Result

/**
 * These are three forms of one Pak rights request, differing only in the last argument: none (the
 * challenge, answered with a nonce), the action token made from that nonce (answered with the
 * content URL), or the outcome flag of a finished download (the status update).
 */
interface RightsRemoteApi {
    suspend fun requestRights(
        category: String,
        pakId: Long,
        manageType: Long,
        albumId: Long,
        trackId: Long,
        rightsNum: String,
        qualityCode: String,
    ): Result<String>

    suspend fun requestRightsWithToken(
        category: String,
        pakId: Long,
        manageType: Long,
        albumId: Long,
        trackId: Long,
        rightsNum: String,
        qualityCode: String,
        actionToken: String,
    ): Result<DownloadUrlInfo.Pak>

    suspend fun requestRightsWithFlag(
        category: String,
        pakId: Long,
        manageType: Long,
        albumId: Long,
        trackId: Long,
        rightsNum: String,
        qualityCode: String,
        success: Boolean,
    ): Result<Boolean>
}
