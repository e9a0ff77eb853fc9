/*
 * Describes the storage-denied dialog. Its title, message and button labels are resolved from
 * string resources once, at construction, and the app name is filled into the message. Both
 * buttons report back through the application's DialogDependencies handler with id 603: the
 * positive button calls emitSecond and the negative one calls emitThird.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController

class StorageDeniedDialogArgumentImpl(context: Context) : DialogArgument, PositiveButtonDialogArgument, HasNegativeButton {
    override val title: String = context.getString(R.string.player_dialogs_storage_denied_title)
    override val message: String = context.getString(R.string.player_dialogs_storage_denied_message, context.getString(R.string.app_name))
    override val positiveLabel: String = context.getString(R.string.dialog_button_confirm)
    /**
     * The lambda's own context parameter shadows the constructor's, so the handler is looked up
     * from the context passed in when the button is pressed.
     */
    override val positiveListener: Function4<Context, NavController, DialogInterface, Int, Unit> =
        { context, navController, _, _ ->
            EntryPointAccessors.fromApplication(context, DialogDependencies::class.java)
                .handler
                .emitSecond(603)
        }
    override val negativeLabel: String = context.getString(R.string.dialog_button_close)
    override val negativeListener: Function4<Context, NavController, DialogInterface, Int, Unit> =
        { context, navController, _, _ ->
            EntryPointAccessors.fromApplication(context, DialogDependencies::class.java)
                .handler
                .emitThird(603)
        }
}
