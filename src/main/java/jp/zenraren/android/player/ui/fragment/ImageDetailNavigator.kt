/*
 * Used as an image click callback: it wraps the given image in the contentsSheet direction and
 * navigates the activity's nav host to it.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalImage

class ImageDetailNavigator(private val fragment: ImageListFragment) : (LocalImage) -> Unit {
  override fun invoke(image: LocalImage) {
    val actions = MainNavDirections.contentsSheet(contents = image)
    // requireActivity throws if the fragment is not attached.
    fragment.requireActivity()
      .findNavController(R.id.nav_host_fragment)
      .navigate(actions)
  }
}
