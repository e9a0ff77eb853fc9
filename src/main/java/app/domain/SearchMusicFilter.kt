/*
 * Filters a successful music list for a search. Only entries flagged isRingtone are kept, and of
 * those, an entry matches when the search word appears, ignoring case, in its title, title
 * reading, artist name or artist reading. Any non-success result is returned unchanged.
 */
package app.domain

import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result
import logging.Logger

internal object SearchMusicFilter {
    fun searchMusic(
        result: Result<List<LocalMusic>>,
        searchWord: String,
    ): Result<List<LocalMusic>> {
        Logger.i("invokeSearchedMusicList searchWord:$searchWord")
        return when (result) {
            is Result.Success -> {
                Result.Success(
                    result.data
                        .filter { it.isRingtone }
                        .filter {
                            // Null readings and names are treated as empty strings, so an empty
                            // search word matches every remaining entry.
                            it.title.contains(searchWord, true) ||
                                (it.titleReading ?: "").contains(searchWord, true) ||
                                (it.artistName ?: "").contains(searchWord, true) ||
                                (it.artistReading ?: "").contains(searchWord, true)
                        },
                )
            }

            else -> result
        }
    }
}
