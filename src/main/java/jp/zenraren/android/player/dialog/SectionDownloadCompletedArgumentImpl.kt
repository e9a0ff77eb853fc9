/*
 * Builds a dialog shown after a section download completes, with the remaining count formatted
 * into its message. Both buttons navigate by deep link to the same download screen. Only the
 * positive one adds allDownloading=true, so that screen can tell the two choices apart by the
 * query parameter.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import android.content.Context
import android.net.Uri

class SectionDownloadCompletedArgumentImpl(
  context: Context,
    numberOfRemaining: Int
) : DialogArgument, PositiveButtonDialogArgument, HasNegativeButton {
  override val title: String = context.getString(R.string.dialog_title_section_download_completed)
  override val message: String = context.getString(R.string.dialog_message_section_download_completed, numberOfRemaining)
  override val positiveLabel: String = context.getString(R.string.dialog_continue_download)
  override val positiveListener: DialogEvent = { _, navController, _, _ ->
    // Resume the download screen with every item downloading
    val uri = Uri.parse("zenraren://download/recochoku")
      .buildUpon()
      .appendQueryParameter("allDownloading", "true")
      .build()
    navController.navigate(uri)
  }
  override val negativeLabel: String = context.getString(R.string.dialog_cancel_download)
  override val negativeListener: DialogEvent = { _, navController, _, _ ->
    navController.navigate(Uri.parse("zenraren://download/recochoku"))
  }
}
