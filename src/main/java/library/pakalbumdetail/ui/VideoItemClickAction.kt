/*
 * Wraps one video item as a no-argument callback that hands it to the selection handler when
 * invoked.
 */
package library.pakalbumdetail.ui

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalVideo

class VideoItemClickAction(
    private val onSelect: (Contents) -> Unit,
    item: LocalVideo
) : () -> Unit {
    private val content: LocalVideo = item

    override fun invoke() {
        (onSelect)(content)
    }
}
