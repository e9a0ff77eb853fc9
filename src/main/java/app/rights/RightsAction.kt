package app.rights

import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo

/**
 * A request to stop the download of contents already asked for: the download controllers send it
 * to the SystemDownloadManager, which drops the waiting request or stops the running download.
 */
sealed interface RightsAction {

    data class CancelMusic(val itemMusic: RightsMusic) : RightsAction

    // フォワードロック楽曲のキャンセル
    data class CancelMusicForwardLocked(val itemMusic: RightsMusic) : RightsAction

    data class CancelVideo(val itemVideo: RightsVideo) : RightsAction

    data class CancelImage(val itemImage: RightsImage) : RightsAction
}
