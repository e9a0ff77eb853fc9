/*
 * Shows a title-only dialog described by a navigation argument, without Hilt injection. The
 * argument's interfaces decide the buttons through the shared positive and negative helpers, and
 * each button pops this destination when clicked. ButtonDialogBuilder combines the title, the
 * buttons and the cancel setting, and its create() returns the Dialog. Arguments that are a
 * DialogMarker make the dialog non-cancelable.
 */
package jp.zenraren.android.player.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import jp.zenraren.android.player.dialog.ButtonDialogBuilder
import jp.zenraren.android.player.dialog.DialogMarker
import jp.zenraren.android.player.dialog.HasNegativeButton
import jp.zenraren.android.player.dialog.PositiveButtonDialogArgument
import jp.zenraren.android.player.dialog.createNegativeButton
import jp.zenraren.android.player.dialog.createPositiveButton

class TitleOnlyDialogFragment : DialogFragment() {
    private val navArgs by navArgs<TitleOnlyDialogFragmentArgs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = navArgs.titleOnlyDialogArgument

        // One callback shared by every button, so any click removes this destination from the back
        // stack.
        val dismissDialog: () -> Unit = {
            findNavController().popBackStack()
        }
        val activity = requireActivity()
        val navController = findNavController()

        val builder = ButtonDialogBuilder(
            activity = requireActivity(),
            title = args.title,
            buttons = when {
                // The combined check comes first because it is a subset of the positive-only case;
                // an argument that implements neither type gets no buttons.
                args is PositiveButtonDialogArgument && args is HasNegativeButton -> listOf(
                    createPositiveButton(dismissDialog, activity.applicationContext, navController, args),
                    createNegativeButton(dismissDialog, activity.applicationContext, navController, args),
                )
                args is PositiveButtonDialogArgument -> listOf(
                    createPositiveButton(dismissDialog, activity.applicationContext, navController, args),
                )
                else -> listOf()
            },
            cancelable = args !is DialogMarker,
        )

        // DialogFragment applies its own isCancelable to the dialog it shows. Without this line,
        // the default of true would override the builder's setting for DialogMarker arguments.
        isCancelable = args !is DialogMarker
        return builder.create()
    }
}
