package app.domain

import jp.zenraren.android.player.model.Result

/**
 * Asks [fetch] for page after page of [pageSize] items, each from the count received so far,
 * until a shorter page comes; the first error ends it and drops what came before.
 */
internal suspend fun <T> fetchAllPages(pageSize: Int, fetch: suspend (offset: Int) -> Result<List<T>>): Result<List<T>> {
    val items = mutableListOf<T>()
    while (true) {
        when (val page = fetch(items.size)) {
            is Result.Error -> return page
            is Result.Success -> {
                items += page.data
                if (page.data.size < pageSize) return Result.Success(items)
            }
        }
    }
}
