/*
 * Zero-argument action picked by kind: kind 0 passes the pak album to the target callback, and any
 * other kind starts downloading the given contents.
 */
package library.pakalbum.ui

import app.download.ItemCloudRightsMusicViewModel
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalPakAlbumImpl

class DispatchLambda(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : Function0<kotlin.Unit> {

    override operator fun invoke() {
        when (kind) {
            0 -> (target as Function1<LocalPakAlbumImpl, kotlin.Unit>)(argument as LocalPakAlbumImpl)
            else -> (target as ItemCloudRightsMusicViewModel).startDownloadContents(argument as Contents)
        }
    }
}
