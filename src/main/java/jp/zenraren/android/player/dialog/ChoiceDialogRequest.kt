/*
 * Dialog request that carries only a type, which defaults to 703.
 */
package jp.zenraren.android.player.dialog

data class ChoiceDialogRequest(
    override val dialogType: Int = 703
) : DialogRequest
