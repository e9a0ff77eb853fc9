/*
 * Builds a single-choice dialog from the argument passed through navigation. onCreateDialog reads
 * that argument and picks the buttons to attach from the interfaces it implements. It then hands
 * the title, items, buttons and the view model's settings use case to
 * SingleChoiceEnvironmentDialogBuilder. Each created button receives a listener that pops the
 * navigation back stack.
 */
package jp.zenraren.android.player.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import jp.zenraren.android.player.dialog.ChoiceAdapter
import jp.zenraren.android.player.dialog.HasNegativeButton
import jp.zenraren.android.player.dialog.PositiveButtonDialogArgument
import jp.zenraren.android.player.dialog.SingleChoiceEnvironmentDialogBuilder
import jp.zenraren.android.player.dialog.createNegativeButton
import jp.zenraren.android.player.dialog.createPositiveButton
import jp.zenraren.android.player.ui.viewmodel.SingleChoiceDialogViewModel

@AndroidEntryPoint
class SingleChoiceDialogFragment : Hilt_SingleChoiceDialogFragment() {

    /**
     * Parsed lazily from the fragment's arguments through
     * SingleChoiceDialogFragmentArgs.fromBundle on first access.
     */
    private val navArgs: SingleChoiceDialogFragmentArgs by navArgs()

    private val viewModel: SingleChoiceDialogViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val argument = navArgs.singleChoiceArgument
        // Popping the back stack removes this dialog's destination from navigation.
        val dismissListener: () -> Unit = {
            findNavController().popBackStack()
        }
        val activity = requireActivity()
        val navController = findNavController()

        // The combined case must come first, because an argument with both types would also match
        // the positive-only branch. For example, an argument implementing both interfaces gets two
        // buttons, one implementing only PositiveButtonDialogArgument gets one, and any other
        // argument gets none.
        val buttons = when {
            argument is PositiveButtonDialogArgument && argument is HasNegativeButton -> listOf(
                createPositiveButton(
                    dismissListener,
                    activity.applicationContext,
                    navController,
                    argument,
                ),
                createNegativeButton(
                    dismissListener,
                    activity.applicationContext,
                    navController,
                    argument,
                ),
            )
            argument is PositiveButtonDialogArgument -> listOf(
                createPositiveButton(
                    dismissListener,
                    activity.applicationContext,
                    navController,
                    argument,
                ),
            )
            else -> emptyList()
        }

        // The title and the choice items both come from the same argument, which is also passed to
        // the builder whole.
        return SingleChoiceEnvironmentDialogBuilder(
            activity = requireActivity(),
            title = argument.title,
            adapter = ChoiceAdapter(activity),
            buttons = buttons,
            choiceItems = argument.buttonList,
            settingsUseCase = viewModel.settingsUseCase,
            argument = argument,
        ).create()
    }
}
