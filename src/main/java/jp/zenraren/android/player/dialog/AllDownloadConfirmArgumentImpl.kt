/*
 * Supplies the text and button actions for a confirmation dialog that has a title, a message and
 * two buttons. All strings are read from resources once, when the object is constructed.
 */
package jp.zenraren.android.player.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController

class AllDownloadConfirmArgumentImpl(
    context: Context,
    startDownload: () -> Unit,
) : DialogArgument,
    PositiveButtonDialogArgument,
    HasNegativeButton
{

    override val title: String = context.getString(2131951826)

    override val message: String = context.getString(2131951795)

    override val positiveLabel: String = context.getString(2131951788)

    // The four listener arguments are ignored; pressing the positive button only runs the
    // startDownload callback given to the constructor.
    override val positiveListener: (Context, NavController, DialogInterface, Int) -> Unit =
        { _, _, _, _ -> startDownload() }

    override val negativeLabel: String = context.getString(2131951773)

    // The negative button runs no code of its own.
    override val negativeListener: (Context, NavController, DialogInterface, Int) -> Unit = { _, _, _, _ -> }
}
