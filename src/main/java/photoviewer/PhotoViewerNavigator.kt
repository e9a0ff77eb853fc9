package photoviewer

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.di3.ImageSlidePagerDirections
import app.di3.MainNavDirections
import app.domain.PakImageSelection
import app.domain.PakImageUseCase
import app.player.ui.ErrorDialogScreenViewModel
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalPakImageImpl

/**
 * Opens the PAK photo viewer on [selectedImage] once its PAK is checked; a PAK that fails the check
 * shows the invalid-PAK dialog (206) with the reason instead.
 */
object PhotoViewerNavigator {
    suspend fun navigate(
        fragment: Fragment,
        useCase: PakImageUseCase,
        selectedImage: LocalPakImageImpl,
        images: List<LocalPakImageImpl>,
        dialogViewModel: ErrorDialogScreenViewModel,
    ) {
        when (val selection = useCase.validatePakImages(selectedImage, images)) {
            is PakImageSelection.Success -> fragment.findNavController().navigate(
                MainNavDirections.PakPhotoViewerDirections(selection.images.toTypedArray<Image>(), selection.selectedImage),
            )
            is PakImageSelection.Unauthenticated -> dialogViewModel.showDialog(206, selection.message)
        }
    }

    /**
     * A library image: a PAK image takes the checked PAK viewer path above; any other image opens
     * the image slide pager on the whole list, starting at [selectedImage].
     */
    suspend fun navigate(
        fragment: Fragment,
        useCase: PakImageUseCase,
        selectedImage: LocalImage,
        images: List<LocalImage>,
        dialogViewModel: ErrorDialogScreenViewModel,
    ) {
        if (selectedImage is LocalPakImageImpl) {
            navigate(fragment, useCase, selectedImage, images.filterIsInstance<LocalPakImageImpl>(), dialogViewModel)
        } else {
            fragment.findNavController().navigate(
                ImageSlidePagerDirections.ActionGlobalImageSlidePagerFragment(images.toTypedArray<Image>(), selectedImage),
            )
        }
    }
}
