/*
 * Function object mapping a LocalMusic item to its track number.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalMusic

internal object LocalMusicNameSelector : (LocalMusic) -> Any? {
    override fun invoke(it: LocalMusic) = it.trackNo
}
