/*
 * Describes a yes/no confirmation dialog. Each answer goes to the handler taken from the
 * application entry point, as a different emit call carrying the same id. Listeners therefore tell
 * the answers apart by which call fires, not by the id.
 */
package jp.zenraren.android.player.dialog

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController
import jp.zenraren.android.common.R as RCommon

class AutoEmailIfLoggedInImpl(context: Context) : DialogArgument,
    PositiveButtonDialogArgument,
    HasNegativeButton {

    /**
     * The title, message and both labels are resolved once from the constructor Context. That
     * Context is not kept as a property.
     */
    override val title: String = context.getString(RCommon.string.dialog_title_confirm)

    override val message: String = context.getString(RCommon.string.dialog_message_auto_email_if_logged_in)

    override val positiveLabel: String = context.getString(RCommon.string.dialog_button_yes)

    /**
     * Both buttons pass 901 to the shared handler, differing only in emitSecond versus emitThird.
     * Keep the two ids equal.
     */
    override val positiveListener: ((Context, NavController, DialogInterface, Int) -> Unit) = { context, _, _, _ ->
        EntryPointAccessors.fromApplication(context, DialogDependencies::class.java).handler.emitSecond(901)
    }

    override val negativeLabel: String = context.getString(RCommon.string.dialog_button_no)

    /**
     * Uses the Context passed in at click time, not the one given to the constructor.
     */
    override val negativeListener: ((Context, NavController, DialogInterface, Int) -> Unit) = { context, _, _, _ ->
        EntryPointAccessors.fromApplication(context, DialogDependencies::class.java).handler.emitThird(901)
    }
}
