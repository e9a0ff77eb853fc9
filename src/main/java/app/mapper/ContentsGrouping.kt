package app.mapper

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.PakRightsImageImpl
import jp.zenraren.android.player.model.PakRightsMusicImpl
import jp.zenraren.android.player.model.PakRightsVideoImpl

/**
 * Groups an album's pak tracks under their disc number, the key PakRightsAlbumDetailImpl keeps its
 * groups by. Items keep their given order inside a group; anything that is no pak track is left out.
 */
fun mapContentsByRightsId(contents: List<Any>): Map<Int, List<Contents>> {
    val groups = LinkedHashMap<Int, MutableList<Contents>>()
    for (item in contents) {
        val discNo = when (item) {
            is PakRightsMusicImpl -> item.discNo
            is PakRightsVideoImpl -> item.discNo
            is PakRightsImageImpl -> item.discNo
            else -> continue
        }
        groups.getOrPut(discNo) { mutableListOf() }.add(item as Contents)
    }
    return groups
}
