/*
 * Binds a music item to a selection handler as a no-argument callback that passes the item on.
 */
package library.pakalbumdetail.ui

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalMusic

class MusicItemTapAction(
    private val onSelect: (Contents) -> Unit,
    item: LocalMusic
) : () -> Unit {
    private val content: LocalMusic = item

    override fun invoke() {
        onSelect(content)
    }
}
