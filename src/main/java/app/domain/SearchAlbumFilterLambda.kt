/*
 * Filters local albums by a case-insensitive keyword match on album title, artist name or either
 * reading.
 */
package app.domain

import jp.zenraren.android.player.model.LocalAlbum

internal class SearchAlbumFilterLambda {

    suspend fun invoke(albums: List<LocalAlbum>, keyword: String): List<LocalAlbum> {
        // A blank keyword, including an empty one, returns the input list unchanged.
        if (keyword.isBlank()) return albums

        return albums.filter {
            it.albumTitle.contains(keyword, ignoreCase = true) ||
            it.albumReading.contains(keyword, ignoreCase = true) ||
            it.artistName.contains(keyword, ignoreCase = true) ||
            it.artistReading.contains(keyword, ignoreCase = true)
        }
    }
}
