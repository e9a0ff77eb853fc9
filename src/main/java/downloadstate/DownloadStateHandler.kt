package downloadstate

import androidx.lifecycle.Observer
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment

/**
 * The album's download state shown in the header's status text.
 */
class DownloadStateHandler(
    private val fragment: RecochokuAlbumDetailFragment,
    private val kind: Int
) : Observer<DownloadState> {
    override fun onChanged(value: DownloadState) {
        fragment.downloadAllViewModel.updateState(fragment.requireContext(), value)
    }
}
