/*
 * Like the plain API error request, but it also carries a URL for the dialog.
 */
package jp.zenraren.android.player.dialog

data class ApiErrorWithLinkDialogRequestImpl(
    override val dialogType: Int,
    val errorId: String,
    override val errorMessage: String,
    val url: String,
) : DialogRequest, ErrorMessageArgument
