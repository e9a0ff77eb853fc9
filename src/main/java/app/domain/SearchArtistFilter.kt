/*
 * Filters artists by a case-insensitive substring match on name or reading. An empty or
 * whitespace-only query returns the whole list unchanged.
 */
package app.domain

import jp.zenraren.android.player.model.LocalArtist

class SearchArtistFilter(
    private val artistList: List<LocalArtist>,
    private val query: String
) {
    operator fun invoke(): List<LocalArtist> {
        return if (query.isBlank()) {
            artistList
        } else {
            artistList.filter { artist ->
                artist.artistName.contains(query, ignoreCase = true) ||
                        artist.artistReading.contains(query, ignoreCase = true)
            }
        }
    }
}
