/*
 * Runs the cast button action for VideoPlayerFragment as a suspend call. The result of the cast
 * view model's withLoading decides whether the toolbar cast button is clicked or an error toast is
 * shown.
 */
package app.ui.callbacks

import android.widget.Toast
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

/**
 * キャストボタン押下時の処理。
 *
 * 取得結果が空でなければキャストボタンをクリックし、空またはエラーならトーストを表示する。
 */
internal class CastButtonClickCoroutine(private val fragment: VideoPlayerFragment) {

    /**
     * Must be called from a coroutine while the fragment is attached, because requireContext
     * throws once the fragment has no context.
     */
    suspend fun run() {
        // withLoading is suspended on, so the branch below runs only after the result is
        // available.
        val result = fragment.castPlayerViewModel.withLoading()
        when {
            result is Result.Success -> {
                if (result.data.isNotEmpty()) {
                    // If toolbarCastButton is null, the safe call skips the click and no toast is
                    // shown.
                    fragment.toolbarCastButton?.performClick()
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.something_went_wrong,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Any result that is neither Success nor Error falls through the when and does
            // nothing.
            result is Result.Error -> {
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.something_went_wrong,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

}
