/*
 * Describes a single-button dialog for an API force-update error. Its title and label are resolved
 * when it is built, and its positive button passes the force-update URL to the web repository,
 * which is looked up when the button is clicked.
 */
package jp.zenraren.android.player.dialog

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController
import jp.zenraren.android.common.R as RCommon

class ApiErrorForceUpdateDialogArgumentImpl(
    context: Context,
    override val message: String,
    private val forceUpdateUrl: String
) : DialogArgument,
    PositiveButtonDialogArgument,
    DialogMarker {

    override val title: String = ""

    override val positiveLabel: String = context.getString(RCommon.string.dialog_button_yes)

    /**
     * The lambda's context parameter shadows the constructor's one. Dependencies are fetched from
     * the application graph at click time, so the object never keeps a Context.
     */
    override val positiveListener: ((Context, NavController, DialogInterface, Int) -> Unit) = { context, _, _, _ ->
        EntryPointAccessors.fromApplication(context, DialogDependencies::class.java).settings.webRepository.emitUrl(forceUpdateUrl)
    }
}
