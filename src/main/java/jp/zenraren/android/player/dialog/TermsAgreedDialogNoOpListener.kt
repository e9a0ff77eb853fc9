/*
 * Function0 that does nothing, for use wherever a Unit callback is required.
 */
package jp.zenraren.android.player.dialog

import kotlin.jvm.functions.Function0

internal object TermsAgreedDialogNoOpListener : Function0<Unit> {
    override fun invoke() {}
}
