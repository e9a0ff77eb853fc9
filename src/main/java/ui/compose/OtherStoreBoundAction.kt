/*
 * Binds one RightsVideo to a handler, so a no-argument call passes that video on. Each invoke
 * calls the handler again.
 */
package ui.compose

import jp.zenraren.android.player.model.RightsVideo

class OtherStoreBoundAction(
    private val action: MusicStoreVideoRightsHandler,
    private val store: RightsVideo
): () -> Unit {

    override fun invoke() {
        action(store)
    }

}
