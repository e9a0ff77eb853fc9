/*
 * Opens the image slide pager for a single tapped image. The argument must be a LocalImage, which
 * is wrapped in a one-element Image array and passed with a null second argument to the global
 * pager action.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.di3.ImageSlidePagerDirections
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment

class ImageSelectAction(private val fragment: MurketStoreFragment) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val image = value as LocalImage
        val action = ImageSlidePagerDirections.ActionGlobalImageSlidePagerFragment(arrayOf<Image>(image), null)
        fragment.findNavController().navigate(action)
    }
}
