/*
 * Holds only a dialog type id. Because it is a data class, two requests with the same id compare
 * and hash as equal.
 */
package jp.zenraren.android.player.dialog

data class DialogRequestImpl(
    override val dialogType: Int
) : DialogRequest
