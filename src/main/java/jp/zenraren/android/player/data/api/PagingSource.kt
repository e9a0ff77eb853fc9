package jp.zenraren.android.player.data.api

import androidx.paging.PagingState

/**
 * A paging source over 1-based page numbers: each page holds what [loadPage] returns for its
 * number, an empty page ends the list, and a thrown exception becomes the page's error.
 */
class PagingSource<T : Any>(
    private val loadPage: suspend (page: Int) -> List<T>,
) : androidx.paging.PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        return try {
            val items = loadPage(page)
            LoadResult.Page(
                data = items,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (items.isEmpty()) null else page + 1,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor) ?: return null
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }
}
