package app.ui.callbacks

import jp.zenraren.android.player.R
import androidx.navigation.findNavController
import app.ui.photoviewer.PhotoViewerNavigator
import jp.zenraren.android.player.model.LocalImage

class PakPhotoViewerLauncher(
    private val searchImageFragment: SearchImageFragment,
    private val image: LocalImage,
) {
    /**
     * A null image list is passed as empty. The controller is passed as a lambda, so it is looked
     * up only when called rather than now.
     */
    suspend fun launch() {
        PhotoViewerNavigator.navigate(
            searchImageFragment = searchImageFragment,
            preparePakPhotoViewerNavigationUseCase = searchImageFragment.preparePakPhotoViewerNavigationUseCase,
            image = image,
            images = searchImageFragment.searchImageViewModel.imagesFlow.value.orEmpty(),
            searchImageListViewModelState = searchImageFragment.searchImageListViewModel,
            getNavController = {
                searchImageFragment.requireActivity().findNavController(R.id.global_nav_container)
            },
        )
    }
}
