package app.mapper

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.Video

/**
 * Groups an album's tracks under their disc number, the key the album details keep their groups
 * by. Items keep their given order inside a group; anything that is no track (the album's own
 * rights) is left out.
 */
fun mapContentsByRightsId(contents: List<Any>): Map<Int, List<Contents>> {
    val groups = LinkedHashMap<Int, MutableList<Contents>>()
    for (item in contents) {
        val discNo = when (item) {
            is Music -> item.discNo
            is Video -> item.discNo
            is RightsImage -> item.discNo
            else -> continue
        }
        groups.getOrPut(discNo) { mutableListOf() }.add(item)
    }
    return groups
}
