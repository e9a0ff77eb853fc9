/*
 * Click handler for a negative button. It first runs the caller's action, then calls the option's
 * negative listener with the application context, NavController, dialog and button index.
 */
package jp.zenraren.android.player.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController

class NegativeButtonClickListener(
    private val action: Function0<Unit>,
    private val context: Context,
    private val navController: NavController,
    private val option: HasNegativeButton
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        this.action.invoke()
        this.option.negativeListener.invoke(context.applicationContext, navController, di, i)
    }
}
