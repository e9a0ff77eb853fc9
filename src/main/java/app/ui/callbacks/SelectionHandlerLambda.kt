package app.ui.callbacks

import jp.zenraren.android.player.R
import androidx.lifecycle.viewModelScope
import app.viewmodel.PlaybackVideoListCoroutine
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment
import kotlinx.coroutines.launch

/**
 * Runs one of several callbacks, chosen by [kind].
 */
class SelectionHandlerLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {

    /** Maps every type argument of [type] through the wrapped substitutor. */
    fun mapTypeArguments(type: S5.G_2): ArrayList<Any?> {
        val arguments = type.C0() as Iterable<S5.d0_2>
        // Pre-sizes to the exact count when the arguments form a Collection; otherwise starts at
        // capacity 10.
        val result = ArrayList<Any?>(if (arguments is Collection<*>) arguments.size else 10)
        for (argument in arguments) {
            // Results keep the same order as the type arguments.
            result.add((target as D5.f).d0(argument))
        }
        return result
    }

    /**
     * Branches 0 to 2 return Unit; any other kind returns the mapped list.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Plays a one-item list holding only the selected track, starting on it.
            val currentSelectedMusic = p1 as LocalMusic
            (target as MurketAlbumDetailFragment).mainActivityViewModel.playWithCurrentShuffle(
                target.getString(R.string.download_album_detail),
                listOf(currentSelectedMusic),
                currentSelectedMusic
            )
            Unit
        }

        1 -> {
            val selectedVideo = p1 as Video
            (target as ZenraRenAlbumDetailFragment).albumDetailViewModel.run {
                // Tied to the view model's scope, so it stops when the view model is cleared.
                viewModelScope.launch(
                    block = PlaybackVideoListCoroutine(
                        this,
                        selectedVideo,
                        null,
                    )
                )
            }
            Unit
        }

        // p1 must be a String; it is passed with dialog code 206.
        2 -> {
            (target as SearchVideoFragment).contentViewModel.value.showDialog(
                206,
                p1 as String
            )
            Unit
        }

        else -> mapTypeArguments(p1 as S5.G_2)
    }
}
