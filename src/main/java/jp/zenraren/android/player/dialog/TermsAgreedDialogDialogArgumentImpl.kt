/*
 * Describes the terms-of-use dialog with agree and disagree buttons. The message and labels come
 * from string resources at construction time. Each button fetches DialogDependencies from the
 * application when pressed and signals id 601: emitSecond for agreeing and emitThird for
 * declining. This matches the pattern the storage dialogs use with ids 602 and 603.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.R
import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController

class TermsAgreedDialogDialogArgumentImpl(context: Context) : TermsAgreedArgument, PositiveButtonDialogArgument, HasNegativeButton, DialogMarker {
    override val message: String = context.getString(R.string.player_dialogs_terms_of_use_message)
    override val url: String = ""
    override val positiveLabel: String = context.getString(R.string.dialog_button_agreed)
    override val positiveListener: Function4<Context, NavController, DialogInterface, Int, Unit> =
        { context, navController, _, _ ->
            EntryPointAccessors.fromApplication(context, DialogDependencies::class.java)
                .handler
                .emitSecond(601)
        }
    override val negativeLabel: String = context.getString(R.string.dialog_button_not_agreed)
    /**
     * Declining sends the same id 601 as agreeing, but through emitThird rather than emitSecond.
     */
    override val negativeListener: Function4<Context, NavController, DialogInterface, Int, Unit> =
        { context, navController, _, _ ->
            EntryPointAccessors.fromApplication(context, DialogDependencies::class.java)
                .handler
                .emitThird(601)
        }
}
