/*
 * A function object that maps a LocalMusic to its titleReading value.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalMusic

object LocalMusicMapper : (LocalMusic) -> Any? {
    override fun invoke(localMusic: LocalMusic): Any? {
        return localMusic.titleReading
    }
}
