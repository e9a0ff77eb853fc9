/*
 * Opens the photo viewer for a tapped image and its list, passing along the fragment's settings
 * and library view model.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.lifecycle.lifecycleScope
import jp.zenraren.android.player.model.LocalImage
import kotlinx.coroutines.launch
import photoviewer.PhotoViewerNavigator

class ImageClickHandler(private val fragment: ImageListFragment) :
    Function2<LocalImage, List<LocalImage>, Unit> {
    override fun invoke(
        localImage: LocalImage,
        imageList: List<LocalImage>
    ) {
        // Tied to the view lifecycle, so the launched work is cancelled if the fragment's view is
        // destroyed first.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            PhotoViewerNavigator.navigate(
                fragment,
                fragment.appSettings,
                localImage,
                imageList,
                fragment.libraryViewModel
            )
        }
    }
}
