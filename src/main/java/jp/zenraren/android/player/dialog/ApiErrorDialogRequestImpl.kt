/*
 * Carries an API error's id and message with a dialog type chosen by the caller.
 */
package jp.zenraren.android.player.dialog

data class ApiErrorDialogRequestImpl(
    override val dialogType: Int,
    val errorId: String,
    override val errorMessage: String,
) : DialogRequest, ErrorMessageArgument
