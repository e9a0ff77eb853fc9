/*
 * A single shared callback that does nothing, for places that need a () -> Unit.
 */
package jp.zenraren.android.player.dialog

internal object AllDownloadDescriptionDialogNoOp : () -> Unit {
    override fun invoke() { }
}
