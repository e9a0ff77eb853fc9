/*
 * Sends a tapped pak to its album list: builds NavigateToPakAlbumList from the pak's id, converted
 * to text, and its title, then emits it on the navigation flow.
 */
package jp.zenraren.android.player.feature.library_pak_list

import jp.zenraren.android.player.model.LocalPakProduct

internal class OnClickItemEffect(
    private val viewModel: LibraryPakListScreenViewModel,
    private val pakProduct: LocalPakProduct,
) {
    suspend operator fun invoke() {
        viewModel.navigationEvents.emit(
            value = LibraryPakListScreenViewModel.NavigationEvent.NavigateToPakAlbumList(
                pakId = pakProduct.pakId.toString(),
                pakProductName = pakProduct.title,
            ),
        )
    }
}
