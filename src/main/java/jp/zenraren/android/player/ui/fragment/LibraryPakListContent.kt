/*
 * Renders the pak list screen from the fragment's view model, with no navigator and with a null
 * empty flag read as false.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import pakList.PakListScreen
@Composable
fun LibraryPakListContent(fragment: LibraryPakListFragment, shouldShowEmpty: State<Boolean?>) {
    PakListScreen(
        onNavigator = null,
        viewModel = fragment.libraryPakListViewModel,
        shouldShowEmpty = shouldShowEmpty.value ?: false
    )
}
