package app.mapper

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.Video

/**
 * Groups an album detail's contents by their disc number. Items that are no playable contents
 * (the album's own rights) are left out; a content without a disc number counts as disc 0.
 */
fun List<Any>.groupContentsByRightsId(): Map<Int, List<Contents>> =
    filterIsInstance<Contents>().groupBy { contents ->
        when (contents) {
            is Music -> contents.discNo
            is Video -> contents.discNo
            is RightsImage -> contents.discNo
            else -> 0
        }
    }
