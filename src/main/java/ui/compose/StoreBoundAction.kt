package ui.compose

import jp.zenraren.android.player.model.MusicStore

/**
 * Binds a store to the handler so it can be passed as a no-argument callback.
 */
class StoreBoundAction(
    private val action: MusicRightsSelectHandler,
    private val store: MusicStore
): () -> Unit{

    override fun invoke() {
        action(store)
    }

}
