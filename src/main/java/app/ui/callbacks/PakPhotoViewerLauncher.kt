/*
 * Opens the photo viewer on one local image from the search image screen, passing that fragment's
 * dependencies, results and list view model.
 */
package app.ui.callbacks

import photoviewer.PhotoViewerNavigator
import jp.zenraren.android.player.model.LocalImage

class PakPhotoViewerLauncher(
    private val searchImageFragment: SearchImageFragment,
    private val image: LocalImage,
) {
    /**
     * A null image list is passed as empty.
     */
    suspend fun launch() {
        // Results are read when launch runs, not when built.
        PhotoViewerNavigator.navigate(
            searchImageFragment,
            searchImageFragment.fragmentDependencies,
            image,
            searchImageFragment.searchImageViewModel.results.value.orEmpty(),
            searchImageFragment.searchImageListViewModel,
        )
    }
}
