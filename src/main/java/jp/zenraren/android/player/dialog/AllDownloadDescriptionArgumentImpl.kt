/*
 * Supplies a title-only dialog with two buttons. The positive button runs the toShowNextDialog
 * callback, and the negative one runs no code. All labels are resolved from resources at
 * construction, so the constructor context is used only then.
 */
package jp.zenraren.android.player.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController

class AllDownloadDescriptionArgumentImpl(
    context: Context,
    toShowNextDialog: () -> Unit,
) : TitleOnlyDialogArgument,
    PositiveButtonDialogArgument,
    HasNegativeButton
{

    override val title: String = context.getString(
        2131951827
    )

    override val positiveLabel: String = context.getString(
        2131951786
    )

    override val positiveListener: (Context, NavController, DialogInterface, Int) -> Unit =
        { _, _, _, _ -> toShowNextDialog() }

    override val negativeLabel: String = context.getString(
        2131951773
    )

    override val negativeListener: (Context, NavController, DialogInterface, Int) -> Unit =
        { _, _, _, _ -> }
}
