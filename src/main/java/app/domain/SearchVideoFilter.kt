package app.domain

import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Result

class SearchVideoFilter {

    /**
     * Keeps videos whose title or artist, as written or as read, contains the query, ignoring case.
     * Non-success results pass through unchanged.
     */
    suspend operator fun invoke(downstream: Result<List<LocalVideo>>, query: String): Result<List<LocalVideo>> {

        return if (downstream is Result.Success) {

            Result.Success(
                downstream.value.filter { v ->
                    v.title.contains(query, true)
                            || v.titleReading.contains(query, true)
                            || v.artistName.contains(query, true)
                            || v.artistReading.contains(query, true)
                }
            )
        } else {
            downstream
        }
    }
}
