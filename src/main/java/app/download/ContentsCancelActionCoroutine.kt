/*
 * Sends one cancel action per downloadable music or video item through options.dependency;
 * contents of any other type, or ones that isDownloadable rejects, are skipped and the loop moves
 * on to the next item.
 */
package app.download

import app.rights.RightsAction
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo

fun SystemDownloadContentsController.cancelContents(contents: List<Contents>) {
    contents.forEach {
        if (it is RightsMusic) {
            if (!isDownloadable(it)) {
                return@forEach
            }

            // Only the MusicStore and Recochoku music impls carry isForwardLocked; any other
            // RightsMusic falls through the elvis chain to false and gets CancelMusic.
            val action = if ((it as? MusicStoreRightsMusicImpl)?.isForwardLocked ?: (it as? RecochokuRightsMusicImpl)?.isForwardLocked ?: false) {
                RightsAction.CancelMusicForwardLocked(it)
            } else {
                RightsAction.CancelMusic(it)
            }

            options.dependency.send(action)
        } else if (it is RightsVideo) {
            if (!isDownloadable(it)) {
                return@forEach
            }

            val action = RightsAction.CancelVideo(it)

            options.dependency.send(action)
        }
    }
}
