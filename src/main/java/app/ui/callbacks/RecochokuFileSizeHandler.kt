/*
 * Takes a Long size, formats it with formatFileSize, and passes the resulting text to the
 * download-all view model.
 */
package app.ui.callbacks

import app.sortkey.formatFileSize
import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment

class RecochokuFileSizeHandler(private val fragment: RecochokuAlbumDetailFragment) : (Long) -> Unit {
    override fun invoke(fileSize: Long) {
        fragment.downloadAllViewModel.setFileSize(formatFileSize(fileSize))
    }
}
