/*
 * Describes an API error dialog whose message comes from the caller and whose title and labels
 * come from resources. Its positive button sends the stored my-page URL to the web repository. The
 * negative button runs no code.
 */
package jp.zenraren.android.player.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController
import dagger.hilt.android.EntryPointAccessors

class ApiErrorDeviceStatusUpperLimitArgumentImpl(
    context: Context,
    override val message: String,
    private val myPageUrl: String,
) : DialogArgument,
    PositiveButtonDialogArgument,
    HasNegativeButton,
    DialogMarker
{
    override val title: String = context.getString(2131951834)

    override val positiveLabel: String = context.getString(2131951777)

    // The lambda's own context parameter shadows the constructor's context. It reaches the Hilt
    // entry point through the application, so only the context passed when the button is pressed
    // is used here.
    override val positiveListener: (Context, NavController, DialogInterface, Int) -> Unit = { context, _, _, _ ->
        EntryPointAccessors.fromApplication(context, DialogDependencies::class.java).settings.webRepository.emitUrl(myPageUrl)
    }

    override val negativeLabel: String = context.getString(2131951775)

    override val negativeListener: (Context, NavController, DialogInterface, Int) -> Unit = { _, _, _, _ -> }
}
