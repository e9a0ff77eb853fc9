package jp.zenraren.android.player.dialog

import android.content.Context
import environment.FrontEnvironment

class SettingEnvironmentImpl(context: Context) : SingleChoiceArgument, PositiveButtonDialogArgument,
  HasNegativeButton {

  override val title: String = context.getString(R.string.dialog_setting_environment_title)

  /**
   * Items appear in this order; a FrontEnvironment shows up only if listed here, labelled by its
   * resId.
   */
  override val buttonList: Array<ChoiceAdapter.ChoiceItem> =
    arrayOf(
      EnvironmentHolder(
        FrontEnvironment.DEVELOP,
        context.getString(FrontEnvironment.DEVELOP.resId)
      ),
      EnvironmentHolder(
        FrontEnvironment.STAGE,
        context.getString(FrontEnvironment.STAGE.resId)
      ),
      EnvironmentHolder(
        FrontEnvironment.DEVELOP_API_1,
        context.getString(FrontEnvironment.DEVELOP_API_1.resId)
      )
    )

  override val positiveLabel: String = context.getString(R.string.dialog_button_ok)

  /**
   * Neither button carries an action of its own; both listeners are empty.
   */
  override val positiveListener: DialogEvent = { _, _, _, _ -> }

  override val negativeLabel: String = context.getString(R.string.dialog_button_cancel)
  override val negativeListener: DialogEvent = { _, _, _, _ -> }

}
