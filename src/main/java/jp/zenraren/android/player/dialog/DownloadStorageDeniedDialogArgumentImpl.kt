/*
 * Single-button dialog argument telling the user that download storage access was denied; its
 * close button has no action of its own.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import android.content.Context
import android.content.DialogInterface

import androidx.navigation.NavController

class DownloadStorageDeniedDialogArgumentImpl(context: Context) : DialogArgument, PositiveButtonDialogArgument {
    override val title: String = context.getString(2131951847)
    /**
     * The details text is a format string filled in with the app's name.
     */
    override val message: String = context.getString(R.string.video_msg_format_download_storage_denied_details, context.getString(R.string.app_name))
    override val positiveLabel: String = context.getString(R.string.dialog_button_close)
    override val positiveListener: (context: Context, navController: NavController, dialog: DialogInterface, which: Int) -> Unit = { _, _, _, _ -> /* dummy */ }
}
