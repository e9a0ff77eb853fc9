/*
 * Function object that maps a local music item to its artistSortKey, for use wherever a key
 * selector is expected.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalMusic

object MusicKeyMapper : (LocalMusic) -> Any? {
    override fun invoke(music: LocalMusic) = music.artistSortKey
}
