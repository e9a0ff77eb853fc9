package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import dagger.hilt.android.EntryPointAccessors
import android.content.Context

/**
 * Both buttons report code 608, so the handler tells them apart only by emitSecond versus
 * emitThird.
 */
class ReadPhoneDeniedDialogArgumentImpl(
  context: Context
) : DialogArgument, PositiveButtonDialogArgument, HasNegativeButton, DialogMarker {
  override val title: String = context.getString(R.string.dialog_title_read_phone_permission)
  override val message: String = context.getString(R.string.dialog_read_phone_number_denied_message, context.getString(R.string.app_name))
  override val positiveLabel: String = context.getString(R.string.dialog_button_check_again)
  /**
   * The trailing Unit makes the lambda return Unit whatever emitSecond returns.
   */
  override val positiveListener: DialogEvent = { context, _, _, _ ->
    EntryPointAccessors.fromApplication(context, DialogDependencies::class.java).handler.emitSecond(608)
    Unit
  }
  override val negativeLabel: String = context.getString(R.string.dialog_button_finish_application)
  override val negativeListener: DialogEvent = { context, _, _, _ ->
    EntryPointAccessors.fromApplication(context, DialogDependencies::class.java).handler.emitThird(608)
  }
}
