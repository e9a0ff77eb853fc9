/*
 * Maps any photo to null without reading it; one shared instance serves every lookup.
 */
package library.pakalbumdetail.ui

import jp.zenraren.android.player.model.LocalPakImageImpl

class ItemKeyProvider : (LocalPakImageImpl) -> Any? {
    override fun invoke(photo: LocalPakImageImpl): Any? = null

    companion object {
        val instance = ItemKeyProvider()
    }
}
