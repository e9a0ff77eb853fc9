/*
 * Serializable argument holding a terms message and its URL.
 */
package jp.zenraren.android.player.dialog

import java.io.Serializable

interface TermsAgreedArgument : Serializable {
    val message: String
    val url: String
}
