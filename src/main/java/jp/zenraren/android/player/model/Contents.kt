/*
 * Content item, serializable and parcelable, identified by its content URI string.
 */
package jp.zenraren.android.player.model

import android.os.Parcelable

import java.io.Serializable

@kotlinx.serialization.Serializable
sealed interface Contents : Serializable, Parcelable {
    val contentUri: String
}
