/*
 * Yes/no dialog argument whose buttons do not act directly but report the answer, tagged with
 * dialogType, to the application's dialog handler.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface

import androidx.navigation.NavController

internal class DeleteMediaFileImpl(context: Context, override val title: String, override val message: String, val dialogType: Int) :
    DialogArgument, PositiveButtonDialogArgument, HasNegativeButton, DialogMarker {
    /**
     * The constructor context is used only to read the button labels and is not stored.
     */
    override val positiveLabel: String = context.getString(R.string.dialog_button_yes)
    /**
     * Dependencies are looked up from the application at click time through the lambda's own
     * context, so the argument holds only strings and the type code; yes is sent through
     * emitSecond.
     */
    override val positiveListener: (context: Context, navController: NavController, dialog: DialogInterface, which: Int) -> Unit = { context, _, _, _ ->
        val dependencies = EntryPointAccessors.fromApplication(context, DialogDependencies::class.java)
        dependencies.handler.emitSecond(dialogType)
    }
    override val negativeLabel: String = context.getString(R.string.dialog_button_no)
    /**
     * No mirrors yes but uses emitThird, so receivers can tell the two answers apart for the same
     * dialogType.
     */
    override val negativeListener: (context: Context, navController: NavController, dialog: DialogInterface, which: Int) -> Unit = { context, _, _, _ ->
        val dependencies = EntryPointAccessors.fromApplication(context, DialogDependencies::class.java)
        dependencies.handler.emitThird(dialogType)
    }
}
