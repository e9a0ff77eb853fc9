package jp.zenraren.android.player.model

/**
 * A generic class that holds a value or exception.
 */
sealed class Result<out T: Any> {
    /**
     * Error is a Result<Nothing>, so through out-variance it fits any Result<T>.
     */
    data class Success<out T: Any>(val data: T): Result<T>()
    data class Error(val exception: Exception): Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
