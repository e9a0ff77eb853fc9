/*
 * Factory functions that wrap a caller's action and the option's label into a typed button. The
 * click listeners created here capture the context and the NavController, so the option's own
 * listener can run after the action.
 */
package jp.zenraren.android.player.dialog

import android.content.Context
import androidx.navigation.NavController

fun createNegativeButton(
    action: Function0<Unit>,
    context: Context,
    controller: NavController,
    option: HasNegativeButton
): DialogButton.NegativeButton {
    return DialogButton.NegativeButton(
        label = option.negativeLabel,
        listener = NegativeButtonClickListener(action, context, controller, option)
    )
}

fun createPositiveButton(
    action: Function0<Unit>,
    context: Context,
    navController: NavController,
    argument: PositiveButtonDialogArgument
): DialogButton.PositiveButton {
    return DialogButton.PositiveButton(
        label = argument.positiveLabel,
        listener = PositiveButtonClickListener(
            action,
            context,
            navController,
            argument
        )
    )
}
