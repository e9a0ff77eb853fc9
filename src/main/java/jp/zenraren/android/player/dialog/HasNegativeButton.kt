/*
 * Lets a dialog argument also carry a negative button label and the callback run when that button
 * is clicked.
 */
package jp.zenraren.android.player.dialog

import android.content.Context
import android.content.DialogInterface

import androidx.navigation.NavController

/**
 * DialogArgumentにnegativeボタンの設定を持たせる
 */
interface HasNegativeButton {
    val negativeLabel: String
    val negativeListener: (context: Context, navController: NavController, dialog: DialogInterface, which: Int) -> Unit
}
