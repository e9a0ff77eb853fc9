package app.player.session

import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.PlayerPlaylistContents

suspend fun preparePlaylistCoroutine(
    playlistItems: ArrayList<PlayerPlaylistContents>,
    manager: MediaSessionManager,
) {
    val contentsList = playlistItems.map { it.contents }

    manager.playerUseCase.apply {
        refreshZenraRenUrls()

        // Only ZenraRenRightsVideoImpl entries are registered, keyed by download link API url; a
        // repeated url overwrites the earlier entry.
        contentsList.forEach {
            if (it is ZenraRenRightsVideoImpl) {
                urlInfos[it.downloadLinkApiUrl] = DownloadUrlInfo.ZenraRen(
                    it.contentUri,
                    it.statusUpdateUrl
                )
            }
        }
    }
}
