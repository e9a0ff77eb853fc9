/*
 * Routes one untyped callback argument by the type code fixed at construction. With 0, the
 * argument is cast to LocalImage and the fragment to ArtistDetailFragment, and the image is opened
 * in PhotoViewerNavigator from a coroutine. With any other code, the argument is cast to String
 * and the fragment to MusicListFragment, and the string is sent to showDialog. Both branches use
 * plain as casts, so a fragment or argument that does not match the type code throws
 * ClassCastException.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import photoviewer.PhotoViewerNavigator
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment
import jp.zenraren.android.player.ui.fragment.MusicListFragment
import kotlinx.coroutines.launch

/**
 * type 0: アーティスト詳細で選択された画像をフォトビューアで開く。
 * それ以外: 楽曲一覧から渡されたメッセージを showDialog(206, ...) に渡す。
 */
internal class FragmentCallbackHandler(
    private val fragment: Fragment,
    private val type: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> { // ArtistDetailFragment: 画像選択
                val clickedImage = p1 as LocalImage
                (fragment as ArtistDetailFragment).apply {
                    // Launching in viewLifecycleOwner's lifecycleScope ties the navigation to the
                    // fragment's view, so the coroutine is cancelled if that view is destroyed
                    // first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Only the first component of the pair held by imagePageLive is used as
                        // the photo list; with no value posted yet, an empty list is passed along
                        // with the clicked image.
                        val photos =
                            localMediaViewModel.imagePageLive.value?.first ?: emptyList()
                        PhotoViewerNavigator.navigate(
                            this@apply,
                            pakUseCase,
                            clickedImage,
                            photos,
                            errorDialogViewModel,
                        )
                    }
                }
            }
            else -> { // MusicListFragment: メッセージ表示
                val message = p1 as String
                (fragment as MusicListFragment).contentViewModel
                    .showDialog(
                        206,
                        message,
                    )
            }
        }
    }
}
