/*
 * Supplies the text and button actions for a yes/no dialog whose message includes a count. The
 * title is empty. Both listeners look up the dialog dependencies from the application and emit the
 * same code, 705, on the handler. Yes goes through emitSecond and no goes through emitThird, so
 * the receiver tells the answers apart by which emit fires.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController

class LoadJacketDialogArgumentImpl(context: Context, count: Int) : DialogArgument,
        PositiveButtonDialogArgument,
        HasNegativeButton, DialogMarker {

    override val title: String = ""

    /**
     * count fills the format argument of the message string, so it is fixed when this object is
     * built.
     */
    override val message: String = context.getString(R.string.dialog_message_load_jacket, count)

    override val positiveLabel: String = context.getString(R.string.dialog_button_yes)

    override val positiveListener: (Context, NavController, DialogInterface, Int) -> Unit = { context, _, _, _ ->
        val services = EntryPointAccessors.fromApplication(context, DialogDependencies::class.java)
        services.handler.emitSecond(705)
    }

    override val negativeLabel: String = context.getString(R.string.dialog_button_no)

    override val negativeListener: (Context, NavController, DialogInterface, Int) -> Unit = { context, _, _, _ ->
        val services = EntryPointAccessors.fromApplication(context, DialogDependencies::class.java)
        services.handler.emitThird(705)
    }
}
