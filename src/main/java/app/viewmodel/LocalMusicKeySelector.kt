/*
 * Function object mapping a LocalMusic item to its disc number.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalMusic

internal object LocalMusicKeySelector : (LocalMusic) -> Any?  {
    override fun invoke(it: LocalMusic) = it.discNo
}
