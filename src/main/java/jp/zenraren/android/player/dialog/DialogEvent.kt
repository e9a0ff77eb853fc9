package jp.zenraren.android.player.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController

/**
 * A dialog button's listener, as PositiveButtonDialogArgument and HasNegativeButton declare it.
 */
typealias DialogEvent = (context: Context, navController: NavController, dialog: DialogInterface, which: Int) -> Unit
