package jp.zenraren.android.player.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController

/**
 * 正常側ボタンの設定を持つ引数です.
 */
interface PositiveButtonDialogArgument {
    /**
     * ボタンの表示名です.
     */
    val positiveLabel: String

    /**
     * リスナーです.
     */
    val positiveListener: (context: Context, navController: NavController, dialog: DialogInterface, which: Int) -> Unit
}
