/*
 * Declares the read-only fields that every serializable product variant must expose; imageUrl and
 * albumName may be null.
 */
package jp.zenraren.android.player.model

import kotlinx.serialization.Serializable

@Serializable
sealed interface PakProduct {
    val count: Int
    val title: String
    val subtitle: String
    val imageUrl: String?
    val artistName: String
    val albumName: String?
    val number: Int
}
