/*
 * Cancels a single item the same way cancelContents handles each list element: a downloadable
 * RightsMusic or RightsVideo gets one cancel action through options.dependency, and anything else
 * sends nothing.
 */
package app.download

import app.rights.RightsAction
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo

fun SystemDownloadContentsController.cancelSingleContent(contents: Contents) {
    if (contents is RightsMusic) {
        if (!isDownloadable(contents)) {
            return
        }

        // A forward-locked MusicStore or Recochoku music item gets CancelMusicForwardLocked, while
        // other music types default to false here.
        val action = if ((contents as? MusicStoreRightsMusicImpl)?.isForwardLocked ?: (contents as? RecochokuRightsMusicImpl)?.isForwardLocked ?: false) {
            RightsAction.CancelMusicForwardLocked(contents)
        } else {
            RightsAction.CancelMusic(contents)
        }

        options.dependency.send(action)
    } else if (contents is RightsVideo) {
        if (!isDownloadable(contents)) {
            return
        }

        val action = RightsAction.CancelVideo(contents)

        options.dependency.send(action)
    }
}
