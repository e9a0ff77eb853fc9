/*
 * Describes the logout confirmation dialog, which has an empty title, a message, a logout button
 * and a cancel button. Each listener fetches the dialog dependencies from the application and
 * emits code 702 on the handler. Logout uses emitSecond and cancel uses emitThird, and the logout
 * itself is left to whatever receives those emits.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController

/**
 * ログアウト確認ダイアログのパラメータです
 *
 * @param context コンテキスト
 */
class LogoutConfirmDialogArgumentImpl(
        context: Context
) : DialogArgument,
        PositiveButtonDialogArgument,
        HasNegativeButton{
    override val title: String = ""

    override val message: String = context.getString(R.string.dialog_message_logout_confirm)

    override val positiveLabel: String = context.getString(R.string.settings_logout)

    override val positiveListener: (Context, NavController, DialogInterface, Int) -> Unit = { context, _, _, _ ->
        val services = EntryPointAccessors.fromApplication(context, DialogDependencies::class.java)
        services.handler.emitSecond(702)
    }

    override val negativeLabel: String = context.getString(R.string.dialog_button_cancel)

    /**
     * Cancel still emits, so the receiver learns of both outcomes.
     */
    override val negativeListener: (Context, NavController, DialogInterface, Int) -> Unit = { context, _, _, _ ->
        val services = EntryPointAccessors.fromApplication(context, DialogDependencies::class.java)
        services.handler.emitThird(702)
    }
}
