/*
 * Describes a one-button storage explanation dialog that reuses the storage-denied title and
 * reports its confirm press as id 602.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController

class StorageDescriptionDialogArgumentImpl(context: Context) : DialogArgument, PositiveButtonDialogArgument {
    override val title: String = context.getString(R.string.player_dialogs_storage_denied_title)
    override val message: String = context.getString(R.string.player_dialogs_storage_description)
    override val positiveLabel: String = context.getString(R.string.dialog_button_confirm)
    /**
     * The handler is fetched through a Hilt entry point from the press-time context instead of
     * being stored as a field of the argument.
     */
    override val positiveListener: Function4<Context, NavController, DialogInterface, Int, Unit> =
        { context, _, _, _ ->
            EntryPointAccessors.fromApplication(context, DialogDependencies::class.java)
                .handler
                .emitSecond(602)
        }
}
