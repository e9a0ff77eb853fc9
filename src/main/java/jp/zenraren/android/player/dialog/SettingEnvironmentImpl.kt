/*
 * Describes a single-choice dialog for picking a BuildChannel from three channels, each labelled
 * from its own string resource, with OK and Cancel buttons.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import android.content.Context
import app.preferences.BuildChannel

class SettingEnvironmentImpl(context: Context) : SingleChoiceArgument, PositiveButtonDialogArgument,
  HasNegativeButton {

  override val title: String = context.getString(R.string.dialog_setting_environment_title)

  /**
   * Items appear in this order; a BuildChannel shows up only if listed here, labelled by its
   * resId.
   */
  override val buttonList: Array<ChoiceAdapter.ChoiceItem> =
    arrayOf(
      EnvironmentHolder(
        BuildChannel.DEVELOP,
        context.getString(BuildChannel.DEVELOP.resId)
      ),
      EnvironmentHolder(
        BuildChannel.STAGE,
        context.getString(BuildChannel.STAGE.resId)
      ),
      EnvironmentHolder(
        BuildChannel.DEVELOP_API_1,
        context.getString(BuildChannel.DEVELOP_API_1.resId)
      )
    )

  override val positiveLabel: String = context.getString(R.string.dialog_button_ok)

  /**
   * Every parameter is ignored and the body is empty, so OK performs no action here, and any use
   * of the chosen item has to happen outside this lambda.
   */
  override val positiveListener: DialogEvent = { _, _, _, _ -> }

  override val negativeLabel: String = context.getString(R.string.dialog_button_cancel)
  override val negativeListener: DialogEvent = { _, _, _, _ -> }

}
