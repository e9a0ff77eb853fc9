/*
 * Tells the screen a product was tapped by emitting ProductSelected on the shared request flow.
 */
package pakList

import jp.zenraren.android.player.model.RightsPakProduct

class NavigateToAlbumListAction(
    private val viewModel: PakListScreenViewModel,
    private val product: RightsPakProduct
) {
    suspend fun run() = viewModel._authRequests.emit(PakReadState.ProductSelected(product))
}
