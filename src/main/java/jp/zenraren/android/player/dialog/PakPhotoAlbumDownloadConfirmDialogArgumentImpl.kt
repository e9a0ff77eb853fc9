/*
 * Supplies the text and callbacks for a download confirmation dialog with confirm and cancel
 * buttons. It matches the mobile download dialog, but reports request code 411 and requires the
 * caller to pass the total size.
 */
package jp.zenraren.android.player.dialog

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController
import util.toFileSizeText

class PakPhotoAlbumDownloadConfirmDialogArgumentImpl(
    context: Context,
    totalFileSizeBytes: Long,
) : DialogArgument, PositiveButtonDialogArgument, HasNegativeButton {

    // pak product download title
    override val title: String = context.getString(2131951844)
    /**
     * A positive size adds a total-size line and a blank line ahead of the message. Zero or a
     * negative value passes an empty string, so the message has no size line.
     */
    override val message: String = context.getString(2131951818, if (0 < totalFileSizeBytes) "合計：${totalFileSizeBytes.toFileSizeText()}\n\n" else "")
    // "download" button
    override val positiveLabel: String = context.getString(2131951778)

    // 411 is the request code reported for this dialog
    override val positiveListener: (Context, NavController, DialogInterface, Int) -> Unit =
        { ctx: Context, _: NavController, _: DialogInterface, _: Int ->
            EntryPointAccessors.fromApplication(ctx, DialogDependencies::class.java).handler.emitSecond(
                411
            )
        }

    // "cancel" button
    override val negativeLabel: String = context.getString(2131951773)
    /**
     * Cancel sends 411 through emitThird and confirm through emitSecond, so the receiver tells the
     * buttons apart by the emit method.
     */
    override val negativeListener: (Context, NavController, DialogInterface, Int) -> Unit =
        { ctx: Context, _: NavController, _: DialogInterface, _: Int ->
            EntryPointAccessors.fromApplication(ctx, DialogDependencies::class.java).handler.emitThird(
                411
            )
        }
}
