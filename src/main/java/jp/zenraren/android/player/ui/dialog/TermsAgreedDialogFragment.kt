/*
 * Builds the terms-agreed dialog from a navigation argument. It reads a TermsAgreedArgument,
 * inflates the title_text layout to hold the message, and passes the message, that view and a
 * button list to TermsAgreedDialog, whose create() gives the returned Dialog. The interfaces the
 * argument implements decide which buttons appear. Each button gets a callback that pops this
 * destination off the navigation back stack, along with the application context and the nav
 * controller.
 */
package jp.zenraren.android.player.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.TitleTextBinding
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.HasNegativeButton
import jp.zenraren.android.player.dialog.PositiveButtonDialogArgument
import jp.zenraren.android.player.dialog.createNegativeButton
import jp.zenraren.android.player.dialog.createPositiveButton

@AndroidEntryPoint
class TermsAgreedDialogFragment : Hilt_TermsAgreedDialogFragment() {
    private val navArgs by navArgs<TermsAgreedDialogFragmentArgs>()
    private var _binding: TitleTextBinding? = null
    /**
     * Non-null accessor that only works after onCreateDialog has assigned _binding; reading it
     * earlier throws NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = navArgs.termsAgreedArgument
        _binding = DataBindingUtil
            .inflate(LayoutInflater.from(activity), R.layout.title_text, null, false)

        // Every button shares this callback, so pressing any of them removes this dialog's
        // destination from the back stack.
        val dismissDialog: () -> Unit = {
            findNavController().popBackStack()
        }
        val activity = requireActivity()
        val navController = findNavController()

        val builder = TermsAgreedDialog(
            activity = requireActivity(),
            message = args.message,
            buttons = when {
                // The combined check must come before the positive-only branch, because any
                // argument that matches it also matches the next one; an argument that implements
                // neither type gets an empty button list.
                args is PositiveButtonDialogArgument && args is HasNegativeButton -> listOf(
                    createPositiveButton(dismissDialog, activity.applicationContext, navController, args),
                    createNegativeButton(dismissDialog, activity.applicationContext, navController, args),
                )
                args is PositiveButtonDialogArgument -> listOf(
                    createPositiveButton(dismissDialog, activity.applicationContext, navController, args),
                )
                else -> listOf()
            },
            messageView = binding.titleView,
        )
        return builder.create()
    }
}
