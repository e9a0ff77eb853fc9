/*
 * Provides one shared no-op callback for anywhere a () -> Unit is expected.
 */
package jp.zenraren.android.player.dialog

object EmptyDialogCallback : Function0<Unit> {

    override fun invoke() {}

}
