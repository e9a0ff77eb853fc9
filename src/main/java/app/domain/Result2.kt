package app.domain

import com.valvotia.android.sdk.Song

sealed class Result2 {
    object Loading : Result2()
    data class Success(val song: Song) : Result2()
    object NotFound : Result2()
    /**
     * Published instead of NotFound when the holder's inProgress flag was set at the time of an
     * empty result.
     */
    object NotFoundAfterRetry : Result2()
    data class Failure(val e: Exception) : Result2()
}
