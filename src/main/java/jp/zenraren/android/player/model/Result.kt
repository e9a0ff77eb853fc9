package jp.zenraren.android.player.model

/**
 * A generic class that holds a value or exception.
 */
sealed class Result<out T> {
    /**
     * Error is a Result<Nothing>, so through out-variance it fits any Result<T>.
     */
    data class Success<out T>(val data: T): Result<T>() {
        /** The same payload; callers read it under either name. */
        val value: T get() = data
    }

    /**
     * Holds whatever was thrown: a flow's catch hands on a Throwable.
     */
    data class Error(val exception: Throwable): Result<Nothing>() {
        /** The same cause; callers read it under either name. */
        val error: Throwable get() = exception
    }

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
