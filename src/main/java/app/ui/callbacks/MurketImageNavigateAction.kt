/*
 * Navigates to the image slide pager with a one-element array holding the tapped image, and null
 * as the second argument.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.di3.ImageSlidePagerDirections
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment

/**
 * 選択された画像のスライド表示へ遷移するアクション。
 */
internal class MurketImageNavigateAction(private val fragment: MurketAlbumDetailFragment) : (LocalImage) -> Unit {

    override fun invoke(image: LocalImage) {
        fragment.findNavController()
            .navigate(ImageSlidePagerDirections.ActionGlobalImageSlidePagerFragment(arrayOf<Image>(image), null))
    }
}
