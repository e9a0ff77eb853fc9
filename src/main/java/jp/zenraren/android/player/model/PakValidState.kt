/*
 * Sealed outcome of a pak check: valid, invalid with a display message, or failed.
 */
package jp.zenraren.android.player.model

sealed class PakValidState {
    object Valid : PakValidState()
    data class Invalid(
        val message: String = "他端末で認証中です。再生するには再認証を行ってください。"
    ) : PakValidState()

    data class Error(val exception: Exception) : PakValidState()
}
