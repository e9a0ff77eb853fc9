package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import androidx.navigation.NavController
import app.domain.ContentUrlProvider

/**
 * ログインエラーダイアログのパラメータです。
 *
 * @param context コンテキスト
 * @param pageType 誘導先
 */
class LoginErrorDialogArgumentImpl(
        context: Context,
        pageType: String
) : DialogArgument,
        PositiveButtonDialogArgument,
        HasNegativeButton, DialogMarker {
    override val title: String = context.getString(R.string.dialog_title_login_error)

    override val message: String = context.getString(R.string.dialog_message_login_error)

    override val positiveLabel: String = context.getString(R.string.dialog_button_login)

    override val positiveListener: (Context, NavController, DialogInterface, Int) -> Unit = { context, navController, _, _ ->
        val services = EntryPointAccessors.fromApplication(context, DialogDependencies::class.java).settings
        val destinationUrl = if (pageType == "musicStore") {
            ContentUrlProvider.resolveUrl(services, "login/musicstore")
        } else {
            // Reached by every pageType except the exact string "musicStore".
            ContentUrlProvider.resolveUrl(services, "login/recochoku")
        }
        val uri = Uri.parse("zenraren://web").buildUpon()
             .appendQueryParameter("url", destinationUrl)
             .appendQueryParameter("canBack", true.toString())
             .build()
        navController.navigate(uri)
    }

    override val negativeLabel: String = context.getString(R.string.dialog_button_back)

    /**
     * The back button has no action of its own.
     */
    override val negativeListener: (Context, NavController, DialogInterface, Int) -> Unit = { _, _, _, _ ->
    }
}
