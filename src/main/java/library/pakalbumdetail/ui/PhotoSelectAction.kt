/*
 * Binds a callback to one photo, giving a no-argument action for long presses.
 */
package library.pakalbumdetail.ui

import jp.zenraren.android.player.model.LocalPakImageImpl

class PhotoSelectAction(private val onClick: (LocalPakImageImpl) -> Unit, private val photo: LocalPakImageImpl) : () -> Unit {
    override fun invoke() = onClick(photo)
}
