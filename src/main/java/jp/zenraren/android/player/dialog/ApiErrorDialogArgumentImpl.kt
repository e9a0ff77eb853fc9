/*
 * Holds an API error dialog's caller-given title, message and positive label. The positive button
 * runs no code.
 */
package jp.zenraren.android.player.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController

data class ApiErrorDialogArgumentImpl(
    override val title: String,
    override val message: String,
    override val positiveLabel: String,
) : DialogArgument,
    PositiveButtonDialogArgument,
    DialogMarker
{
    // Declared in the body, so data class equals, hashCode and copy ignore it; two instances with
    // the same three texts compare equal.
    override val positiveListener: (Context, NavController, DialogInterface, Int) -> Unit = { _, _, _, _ -> }
}
