/*
 * Exception exposing an API error ID and message through ApiResponseException.
 */
package jp.zenraren.android.player.data.api

class SessionExpiredForAuApiResponseExceptionImpl(
    override val errorId: String,
    override val errorMessage: String
) : Exception(), ApiResponseException {
}
