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

    data class Error(val exception: Exception): Result<Nothing>() {
        /**
         * A flow's catch hands on a Throwable; one that is no Exception is kept as the cause.
         */
        constructor(throwable: Throwable) : this(throwable as? Exception ?: RuntimeException(throwable))

        /** The same cause; callers read it under either name. */
        val error: Exception get() = exception
    }

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
