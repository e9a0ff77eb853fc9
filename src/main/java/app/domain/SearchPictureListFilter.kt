/*
 * Merges online and local image search results and keeps the images whose title, media id, artist
 * or album name contains the query, ignoring case.
 */
package app.domain

import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.Result

class SearchPictureListFilter(
    private val onlineSearchResult: Result<List<LocalImage>>,
    private val localSearchResult: Result<List<LocalImage>>,
    private val query: String
) {
    operator fun invoke(): Result<List<LocalImage>> {
        // A failed result counts as an empty list, so the returned Result is always Success.
        val searchImages = when (val sr = onlineSearchResult) {
            is Result.Success -> sr.data
            is Result.Error -> listOf()
        }
        val searchLockImages = when (val sr = localSearchResult) {
            is Result.Success -> sr.data
            is Result.Error -> listOf()
        }
        // Online images come first, and duplicates across the two lists are kept. An empty query
        // matches every image.
        val searchedImages = (searchImages + searchLockImages).run {
            filter { i ->
                i.title.contains(query, ignoreCase = true)
                        || i.mediaId.contains(query, ignoreCase = true)
                        || i.artistName.contains(query, ignoreCase = true)
                        || i.albumName.contains(query, ignoreCase = true)
            }
        }
        return Result.Success(searchedImages)
    }
}
