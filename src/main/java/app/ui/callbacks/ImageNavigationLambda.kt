/*
 * Opens the contents sheet for a tapped image by navigating the host activity's nav_host_fragment
 * controller with an action built from that image.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalImage

class ImageNavigationLambda(private val owner: SearchImageFragment) : (LocalImage) -> Unit {
    override fun invoke(image: LocalImage) {
        val action = MainNavDirections.contentsSheet(image)
        owner.requireActivity().findNavController(R.id.nav_host_fragment).navigate(action)
    }
}
