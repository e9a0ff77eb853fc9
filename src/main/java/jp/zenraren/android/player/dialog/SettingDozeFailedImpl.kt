/*
 * Builds a single-button notice that a doze setting could not be applied, with the app name in its
 * message. The OK listener is empty, so it runs no action of its own.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import android.content.Context

class SettingDozeFailedImpl(context: Context): DialogArgument, PositiveButtonDialogArgument, DialogMarker {
  override val title: String = context.getString(R.string.dialog_button_confirm)
  override val message: String = context.getString(R.string.dialog_setting_doze_failed_message, context.getString(R.string.app_name))
  override val positiveLabel: String = context.getString(R.string.dialog_button_ok)
  override val positiveListener: DialogEvent = { _, _, _, _ ->}
}
