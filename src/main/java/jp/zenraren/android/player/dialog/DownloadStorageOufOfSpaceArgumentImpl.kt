/*
 * Single-button dialog argument for download storage running out of space, with its title and
 * message read from numeric resource ids.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import android.content.Context
import android.content.DialogInterface

import androidx.navigation.NavController

class DownloadStorageOufOfSpaceArgumentImpl(context: Context) : DialogArgument, PositiveButtonDialogArgument {
    override val title: String = context.getString(2131951835)
    override val message: String = context.getString(2131951803)
    override val positiveLabel: String = context.getString(R.string.dialog_button_close)
    /**
     * The close listener does nothing, and no negative button is declared.
     */
    override val positiveListener: (context: Context, navController: NavController, dialog: DialogInterface, which: Int) -> Unit = { _, _, _, _ -> /* dummy */ }
}
