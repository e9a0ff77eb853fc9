/*
 * A load result: Loading, Success with non-null data, or Error. The Nothing-typed cases fit any
 * State<T>.
 */
package jp.zenraren.android.player.model

sealed class State<out T> {
    object Loading : State<Nothing>()
    data class Success<T : Any>(val data: T) : State<T>()
    data class Error(val exception: Exception) : State<Nothing>()
}
