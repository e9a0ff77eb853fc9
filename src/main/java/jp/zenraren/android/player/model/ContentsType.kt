/*
 * Serializable enum of content kinds with string codes; fromValue returns the kind whose code
 * matches, or throws IllegalArgumentException.
 */
package jp.zenraren.android.player.model

import kotlinx.serialization.Serializable

@Serializable
enum class ContentsType(val value: String) {
    MUSIC("music"),
    VIDEO("video");

    companion object {
        fun fromValue(value: String) = requireNotNull(ContentsType.values().find { it.value == value }) { "Unknown ContentsType: $value" }
    }
}
