/*
 * Requests download rights for Pak items through RightsRemoteApi and takes the bitrate from the
 * stored audio-quality setting. For a PakProductOwner, createUrlRequest flattens the item into a
 * UrlRequest. A first requestRights call then returns a token, and a second requestRightsWithToken
 * call sends the same fields plus a sort key built from the rights number and that token. For a
 * Contents object, a single requestRightsWithFlag call is made instead.
 */
package app.domain

import app.repository.PreferenceStorage
import app.repository.RightsRemoteApi
import app.rights.RightsItem
import app.sortkey.SortKeyHelper
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.MusicStoreRightsVideoImpl
import jp.zenraren.android.player.model.PakRightsImageImpl
import jp.zenraren.android.player.model.PakRightsMusicImpl
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.ZenraRenRightsMusicImpl
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsVideoImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.pakRightsId
import jp.zenraren.android.player.model.pakRightsSecondaryId
import jp.zenraren.android.player.model.rightsAlbumId
import jp.zenraren.android.player.model.trackId2
import jp.zenraren.android.player.model.rightsNum2

class PakDownloadUseCase(
    private val pakDownloadRepository: RightsRemoteApi,
    private val settingsRepository: PreferenceStorage
) {

    /**
     * Holds the fields both steps of the PakProductOwner flow send; bitrate is whatever
     * selectAudioQuality returns, or "0" for image items.
     */
    data class UrlRequest(
        val pakId: Long,
        val manageType: Long,
        val albumId: Long,
        val trackId: Long,
        val rightsNumber: String,
        val bitrate: String
    )

    /**
     * Music and video items ask the settings for a bitrate from their quality list, while image
     * and PDF items send "0". Any other PakProductOwner subtype throws IllegalArgumentException,
     * which propagates out of invoke.
     */
    fun createUrlRequest(itemWrapper: RightsItem.PakProductOwner): UrlRequest {
        return when (itemWrapper) {
            is RightsItem.PakMusic -> {
                val item = itemWrapper.itemMusic
                val bitrate = settingsRepository.selectAudioQuality(item.qualityList)
                UrlRequest(
                    item.pakId,
                    item.manageType,
                    item.albumId,
                    item.trackId,
                    item.rightsNum,
                    bitrate
                )
            }

            is RightsItem.PakVideo -> {
                val item = itemWrapper.itemVideo
                val bitrate = settingsRepository.selectAudioQuality(item.qualityList)
                UrlRequest(
                    item.pakId,
                    item.manageType,
                    item.albumId,
                    item.trackId,
                    item.rightsNum,
                    bitrate
                )
            }

            is RightsItem.PakImage -> {
                val item = itemWrapper.itemImage
                UrlRequest(item.pakId, item.manageType, item.albumId, item.trackId, item.rightsNum, "0")
            }

            is RightsItem.PakImagePdf -> {
                val item = itemWrapper.itemImage
                UrlRequest(item.pakId, item.manageType, item.albumId, item.trackId, item.rightsNum, "0")
            }

            else -> throw IllegalArgumentException("Unsupported Pak URL Request")
        }
    }

    /**
     * PakProductOwner用 ダウンロードURL取得API呼び出し
     */
    suspend operator fun invoke(item: RightsItem.PakProductOwner): Result<*> {
        val param1 = createUrlRequest(item)
        val infoResult = pakDownloadRepository.requestRights(
            "download",
            param1.pakId,
            param1.manageType,
            param1.albumId,
            param1.trackId,
            param1.rightsNumber,
            param1.bitrate
        )
        return when (infoResult) {
            is Result.Success -> {
                // A successful first call must carry a String token, because the cast fails for
                // any other data type.
                val token = infoResult.data as String
                // The request is built again rather than reused, so the bitrate is picked from the
                // settings a second time.
                val param2 = createUrlRequest(item)

                // The sort key is built from the rights number and the token just received from
                // the first call.
                val sortKey = SortKeyHelper.build(param2.rightsNumber, token)
                pakDownloadRepository.requestRightsWithToken(
                    "download",
                    param2.pakId,
                    param2.manageType,
                    param2.albumId,
                    param2.trackId,
                    param2.rightsNumber,
                    param2.bitrate,
                    sortKey
                )
            }

            is Result.Error -> {
                // When the first step fails, its error is returned unchanged and the second call
                // is skipped.
                infoResult
            }
        }
    }

    /**
     * Pak用 ダウンロードURL取得API呼び出し
     */
    suspend operator fun invoke(contents: Contents, isFirstRequest: Boolean): Result<*> {
        // Missing Pak ids and a missing album id fall back to 0L instead of failing.
        val secondaryId = contents.pakRightsSecondaryId ?: 0L
        val pakId = contents.pakRightsId ?: 0L
        val albumId = rightsAlbumId(contents) ?: 0L
        val trackId = contents.trackId2
        val rightsNumber = contents.rightsNum2
        // Only these eight model types supply a quality list; any other Contents passes an empty
        // list, and selectAudioQuality decides the bitrate from that.
        val qualityList = when (contents) {
            is RecochokuRightsMusicImpl -> contents.qualityList
            is MusicStoreRightsMusicImpl -> contents.qualityList
            is ZenraRenRightsMusicImpl -> contents.qualityList
            is PakRightsMusicImpl -> contents.qualityList
            is RecochokuRightsVideoImpl -> contents.qualityList
            is MusicStoreRightsVideoImpl -> contents.qualityList
            is ZenraRenRightsVideoImpl -> contents.qualityList
            is PakRightsVideoImpl -> contents.qualityList
            else -> emptyList()
        }
        val bitRate = settingsRepository.selectAudioQuality(qualityList)
        // Unlike the PakProductOwner path, this is a single call; it sends the secondary id where
        // that path sends manageType and passes isFirstRequest through unchanged.
        return pakDownloadRepository.requestRightsWithFlag(
            "download",
            secondaryId,
            pakId,
            albumId,
            trackId,
            rightsNumber,
            bitRate,
            isFirstRequest
        )
    }


}
