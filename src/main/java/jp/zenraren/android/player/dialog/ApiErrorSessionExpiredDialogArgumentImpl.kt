/*
 * Describes a session-expired dialog with login and close buttons. Its title and labels are read
 * from the constructor Context once, and that Context is not stored. Tapping login sends the user
 * to an in-app web destination through the NavController the dialog host supplies.
 */
package jp.zenraren.android.player.dialog

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import androidx.navigation.NavController
import app.domain.ContentUrlProvider
import jp.zenraren.android.common.R as RCommon

class ApiErrorSessionExpiredDialogArgumentImpl(
    context: Context,
    override val message: String
) : DialogArgument,
    PositiveButtonDialogArgument,
    HasNegativeButton,
    DialogMarker {

    override val title: String = context.getString(RCommon.string.dialog_title_invalid_error)

    override val positiveLabel: String = context.getString(RCommon.string.dialog_button_login)

    override val positiveListener: ((Context, NavController, DialogInterface, Int) -> Unit) = { context, nav, _, _ ->
        val url = ContentUrlProvider.resolveUrl(
            EntryPointAccessors.fromApplication(context, DialogDependencies::class.java).settings,
            "login/recochoku"
        )
        val uri = Uri.parse("zenraren://web").buildUpon()
            .appendQueryParameter("url", url)
            .appendQueryParameter("canBack", true.toString())
            .build()
        nav.navigate(uri)
    }

    override val negativeLabel: String = context.getString(RCommon.string.dialog_button_close)

    /**
     * Close runs nothing of its own; the shared listener signature is kept.
     */
    override val negativeListener: ((Context, NavController, DialogInterface, Int) -> Unit) = { _, _, _, _ -> }
}
