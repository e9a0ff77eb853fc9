/*
 * Emits NavigateBack through the list ViewModel's navigation events; must run in a coroutine.
 */
package jp.zenraren.android.player.feature.library_pak_list

internal class OnClickBackEffect(
    private val viewModel: LibraryPakListScreenViewModel,
) {
    suspend operator fun invoke() {
        viewModel.navigationEvents.emit(value = LibraryPakListScreenViewModel.NavigationEvent.NavigateBack)
    }
}
