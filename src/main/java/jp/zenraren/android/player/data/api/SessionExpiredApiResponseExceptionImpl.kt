/*
 * Exception that carries an API error ID and message.
 */
package jp.zenraren.android.player.data.api

class SessionExpiredApiResponseExceptionImpl(
    override val errorId: String,
    override val errorMessage: String
) : Exception(), ApiResponseException {
}
