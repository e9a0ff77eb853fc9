/*
 * Groups a pak's id, name and manage type with its albums.
 */
package jp.zenraren.android.player.model

data class PakRightsAlbumList(
    val pakId: Int,
    val pakName: String,
    val manageType: Int,
    val albumList: java.util.ArrayList<RightsAlbum>   // アルバム情報
)
