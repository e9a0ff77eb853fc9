package app.domain

import com.valvotia.android.sdk.Song

sealed class LyricsResult {
    object Loading : LyricsResult()
    data class Success(val song: Song) : LyricsResult()
    object NotFound : LyricsResult()
    /**
     * Published instead of NotFound when the holder's inProgress flag was set at the time of an
     * empty result.
     */
    object NotFoundAfterRetry : LyricsResult()
    data class Failure(val e: Exception) : LyricsResult()
}
