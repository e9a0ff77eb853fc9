/*
 * Opens the contents sheet for a tapped music item. It uses the nav controller found through the
 * activity's nav_host_fragment view, not the fragment's own controller.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.ui.fragment.LibraryFragment

/**
 * 選択された楽曲の画面へ遷移するアクション。
 */
internal class LibraryMusicNavigateAction(private val fragment: LibraryFragment) : (LocalMusic) -> Unit {

    override fun invoke(music: LocalMusic) {
        val directions = MainNavDirections.contentsSheet(music)
        fragment.requireActivity().findNavController(R.id.nav_host_fragment)
            .navigate(directions)
    }
}
