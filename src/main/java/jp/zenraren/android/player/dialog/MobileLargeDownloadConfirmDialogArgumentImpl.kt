/*
 * Supplies the text and button callbacks for a download confirmation dialog with confirm and
 * cancel buttons. Each press looks up DialogDependencies from the application context and reports
 * request code 406 to its handler: emitSecond on confirm, emitThird on cancel.
 */
package jp.zenraren.android.player.dialog

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController
import util.toFileSizeText

class MobileLargeDownloadConfirmDialogArgumentImpl(
    context: Context,
    totalFileSizeBytes: Long = 0L,
) : DialogArgument, PositiveButtonDialogArgument, HasNegativeButton {

    // pak product download title
    override val title: String = context.getString(2131951844)
    /**
     * The format argument is a total-size line plus a blank line only when the size is above zero.
     * With the default 0, or a negative size, an empty string is passed, so the message has no
     * size line.
     */
    override val message: String = context.getString(2131951818, if (0 < totalFileSizeBytes) "合計：${totalFileSizeBytes.toFileSizeText()}\n\n" else "")
    // "download" button
    override val positiveLabel: String = context.getString(2131951778)

    // 406 is the request code reported for this dialog
    override val positiveListener: (Context, NavController, DialogInterface, Int) -> Unit =
        { ctx: Context, _: NavController, _: DialogInterface, _: Int ->
            EntryPointAccessors.fromApplication(ctx, DialogDependencies::class.java).handler.emitSecond(
                406
            )
        }

    // "cancel" button
    override val negativeLabel: String = context.getString(2131951773)
    /**
     * Cancel reports the same code as confirm and differs only in calling emitThird, so the
     * receiver tells the buttons apart by the emit method.
     */
    override val negativeListener: (Context, NavController, DialogInterface, Int) -> Unit =
        { ctx: Context, _: NavController, _: DialogInterface, _: Int ->
            EntryPointAccessors.fromApplication(ctx, DialogDependencies::class.java).handler.emitThird(
                406
            )
        }
}
