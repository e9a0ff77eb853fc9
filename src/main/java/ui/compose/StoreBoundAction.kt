/*
 * Binds one RightsMusic to a handler, so a no-argument call passes it on. Each invoke calls the
 * handler again.
 */
package ui.compose

import jp.zenraren.android.player.model.RightsMusic

class StoreBoundAction(
    private val action: MusicRightsSelectHandler,
    private val store: RightsMusic
): () -> Unit{

    override fun invoke() {
        action(store)
    }

}
