/*
 * A function object that maps each LocalMusic to its trackNo.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalMusic

internal object LocalMusicTrackNoMapper : (LocalMusic) -> Any? {
    override fun invoke(music: LocalMusic): Any? {
        return music.trackNo
    }
}
