/*
 * Collects the library search flow for the view model's source id, with null turned into an empty
 * string. For each emitted list it publishes the first ten albums, ordered by
 * LocalAlbumComparator.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope

class FetchLocalAlbumsCoroutine(private val viewModel: LocalMediaViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.librarySearchUseCase.searchAll(viewModel.sourceId.orEmpty())
        flow.collect { list ->
            val sorted = list.sortedWith(LocalAlbumComparator())

            // The count is the size of the whole emitted list, not the ten kept.
            viewModel.albumPage.value = Pair(sorted.take(10), list.size)
        }
    }
}
