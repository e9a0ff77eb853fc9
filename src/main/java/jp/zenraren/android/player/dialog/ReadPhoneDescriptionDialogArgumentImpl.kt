/*
 * Builds a one-button dialog explaining why the phone-number permission is needed, with the app
 * name inserted into its message. Pressing the button looks up the handler through a Hilt entry
 * point and emits code 607 via emitSecond, where the denied dialog uses 608.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import dagger.hilt.android.EntryPointAccessors
import android.content.Context

class ReadPhoneDescriptionDialogArgumentImpl(
  context: Context
) : DialogArgument, PositiveButtonDialogArgument, DialogMarker {
  override val title: String = context.getString(R.string.dialog_title_read_phone_permission)
  override val message: String = context.getString(R.string.dialog_read_phone_number_description_message, context.getString(R.string.app_name))
  override val positiveLabel: String = context.getString(R.string.dialog_button_next)
  override val positiveListener: DialogEvent = { context, _, _, _ ->
    EntryPointAccessors.fromApplication(context, DialogDependencies::class.java).handler.emitSecond(607)
    Unit
  }
}
