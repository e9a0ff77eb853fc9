package ui.compose

import jp.zenraren.android.player.model.MurketStore

/**
 * Binds one store to the handler so it fits an argument-free action.
 */
class StoreClickAction(
        private val onClick: StoreClickHandler,
        private val store: MurketStore
): () -> Unit {
    override fun invoke() {
        onClick.invoke(store)
    }
}
