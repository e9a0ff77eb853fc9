/*
 * Serializable album shape exposing album name, artist name and image URL.
 */
package jp.zenraren.android.player.model

import java.io.Serializable

sealed interface Album : Serializable {
    val albumName: String
    val artistName: String
    val imageUrl: String
}
