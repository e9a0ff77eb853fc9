/*
 * A function object that maps a LocalMusic to its disc number, for use wherever a (LocalMusic) ->
 * Int is expected.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalMusic

object LocalMusicTitleMapper: (LocalMusic) -> Int {
    override fun invoke(music: LocalMusic): Int {
        return music.discNo
    }
}
