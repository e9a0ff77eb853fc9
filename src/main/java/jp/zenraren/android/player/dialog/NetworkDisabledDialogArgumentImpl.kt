/*
 * Describes a one-button dialog whose title, message and close label are read from string
 * resources when it is constructed. The close listener's body is empty, so a press does nothing
 * beyond what the dialog itself does.
 */
package jp.zenraren.android.player.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController

class NetworkDisabledDialogArgumentImpl(
    context: Context,
) : DialogArgument, PositiveButtonDialogArgument, DialogMarker {

    // network disabled title and message
    override val title: String = context.getString(2131951841)
    override val message: String = context.getString(2131951813)
    // "close" button
    override val positiveLabel: String = context.getString(2131951775)

    override val positiveListener = { _: Context, _: NavController, _: DialogInterface, _: Int -> }
}
