package jp.zenraren.android.player.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import jp.zenraren.android.player.dialog.DialogButton
import jp.zenraren.android.player.dialog.DialogMarker
import jp.zenraren.android.player.dialog.HasNegativeButton
import jp.zenraren.android.player.dialog.MessageDialogBuilder
import jp.zenraren.android.player.dialog.PositiveButtonDialogArgument
import jp.zenraren.android.player.dialog.createNegativeButton
import jp.zenraren.android.player.dialog.createPositiveButton

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
open class BaseDialogFragment : Hilt_BaseDialogFragment() {
    private val navArgs: BaseDialogFragmentArgs by navArgs()

    /**
     * Final, so subclasses cannot change how the argument type picks the buttons and
     * cancelability.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val argument = navArgs.dialogArgument

        // Passed to every button factory, so each button can pop this dialog off the back stack.
        val popBack: () -> Unit = { findNavController().popBackStack() }
        val context = requireActivity()
        val navController = findNavController()
        // Branch order matters: an argument that is not a PositiveButtonDialogArgument gets no
        // buttons, even if it implements HasNegativeButton. When there are two buttons, the
        // positive one comes first.
        val buttons = when {
            argument !is PositiveButtonDialogArgument -> emptyList<DialogButton>()
            argument is HasNegativeButton -> listOf(
                createPositiveButton(popBack, context.applicationContext, navController, argument),
                createNegativeButton(popBack, context.applicationContext, navController, argument)
            )
            else -> listOf(createPositiveButton(popBack, context.applicationContext, navController, argument))
        }

        // A DialogMarker argument makes the dialog non-cancelable; any other argument type leaves
        // it cancelable.
        return MessageDialogBuilder(
            activity = requireActivity(),
            title = argument.title,
            message = argument.message,
            buttons = buttons,
            cancelable = argument !is DialogMarker,
        ).create()
    }
}
