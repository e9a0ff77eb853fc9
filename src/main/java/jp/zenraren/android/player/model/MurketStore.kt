/*
 * Describes a store tied to a user, Serializable so it can be passed whole, with an empty
 * companion so extensions can attach to it.
 */
package jp.zenraren.android.player.model

import java.io.Serializable

data class MurketStore(
    val recoCooperatedId: Int,
    val crid: String,
    val murketUserId: String,
    val storeGroupId: Int,
    val storeId: Int,
    val storeName: String,
    val imageUrl: String,
    val storeDescription: String,
) : Serializable {
    companion object
}
