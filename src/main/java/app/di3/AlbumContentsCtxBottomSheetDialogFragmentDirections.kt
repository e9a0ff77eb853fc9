package app.di3

import androidx.navigation.NavDirections
import jp.zenraren.android.player.model.Contents

/**
 * The actions the album contents sheet takes: the main graph's global ones.
 */
class AlbumContentsCtxBottomSheetDialogFragmentDirections private constructor() {
    companion object {
        /** Opens the media info dialog of the given contents. */
        fun showMediaInfo(contents: Contents): NavDirections =
            MainNavDirections.MediaInfoDialogDirections(mediaInfo = contents)
    }
}
