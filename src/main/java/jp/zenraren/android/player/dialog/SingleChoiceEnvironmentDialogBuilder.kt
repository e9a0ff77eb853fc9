/*
 * Builds a single-choice dialog for picking the front environment. The constructor preselects the
 * row of the currently stored environment. create() fills the adapter, wires ChoiceSelectListener
 * to track taps in selectedIndex, and wraps the positive button in
 * FrontEnvironmentConfirmListener, which writes the chosen environment back through the settings
 * repository.
 */
package jp.zenraren.android.player.dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.domain.PlayerSettingsProvider
import jp.zenraren.android.player.R
import app.preferences.BuildChannel

class SingleChoiceEnvironmentDialogBuilder(
    activity: FragmentActivity,
    val title: String,
    val adapter: ChoiceAdapter<ChoiceAdapter.ChoiceItem>,
    val buttons: List<DialogButton>,
    val choiceItems: Array<ChoiceAdapter.ChoiceItem>,
    val settingsUseCase: PlayerSettingsProvider,
    val argument: SingleChoiceArgument
) : AlertDialog.Builder(activity, R.style.DialogStyle) {
    var selectedIndex: Int
    init {
        // Preselects the item of the current front environment
        selectedIndex = when (argument) {
            is SettingEnvironmentImpl -> {
                // This mapping mirrors the index order in FrontEnvironmentConfirmListener, so a
                // stored STAGE opens with row 1 checked.
                val currentApi = settingsUseCase.settingsRepository.getFrontEnvironment()
                when (currentApi) {
                    BuildChannel.DEVELOP-> {
                        0
                    }
                    BuildChannel.STAGE -> {
                        1
                    }
                    BuildChannel.DEVELOP_API_1 -> {
                        2
                    }
                    // NONE preselects row 0, the same row as DEVELOP.
                    BuildChannel.NONE -> {
                        0
                    }
                    else -> {
                        // Any other stored environment stops construction with an exception, so
                        // the builder cannot be created while such an environment is set.
                        throw IllegalArgumentException("can't setting front environment to product.")
                    }
                }
            }
        }
    }

    override fun create(): AlertDialog {
        setOnKeyListener(SearchKeyListener())
        setTitle(title)
        choiceItems.forEach {
            adapter.add(it)
        }
        buttons.forEach {
            when (it) {
                is DialogButton.PositiveButton -> {
                    // The positive button's own listener is not set directly. It is wrapped so
                    // that the selection is saved after that listener runs.
                    setPositiveButton(
                        it.label,
                        FrontEnvironmentConfirmListener(
                            it,
                            this
                        )
                    )
                }
                is DialogButton.NegativeButton -> {
                    setNegativeButton(it.label, it.listener)
                }
            }
        }
        setSingleChoiceItems(adapter, selectedIndex,
                             ChoiceSelectListener(this)
        )
        val dialog = super.create()
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
