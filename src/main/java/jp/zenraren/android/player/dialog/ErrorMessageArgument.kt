/*
 * Exposes the error message text carried by a dialog request.
 */
package jp.zenraren.android.player.dialog

interface ErrorMessageArgument {
    val errorMessage: String
}
