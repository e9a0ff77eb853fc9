/*
 * Contract for code that reacts to an exception, as ApiExceptionDialogHandler does.
 */
package jp.zenraren.android.player.dialog

interface ExceptionHandler {
    fun handleException(exception: Exception)
}
