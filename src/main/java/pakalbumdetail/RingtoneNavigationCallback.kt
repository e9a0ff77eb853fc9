/*
 * Two adapters for UI events. One runs the ViewModel's video-download handler in a viewModelScope
 * coroutine on Dispatchers.IO, which keeps it off the main thread. The other navigates the
 * activity's nav_host_fragment controller to the ringtone deep-link URI.
 */
package pakalbumdetail

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.LibraryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnClickVideoDownloadCallback(private val viewModel: PakAlbumDetailViewModel) : Function1<RightsVideo, Unit> {
    public override fun invoke(rightsVideo: RightsVideo) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.onClickVideoDownload(rightsVideo)
        }
    }
}

class NavigateToIringtoneCallback(private val fragment: LibraryFragment) : Function1<Unit, Unit> {
    public override fun invoke(it: Unit) {
        val uri: Uri = Uri.parse("example://library/ringtone")
        // requireActivity throws if the fragment is detached, so only call this while the fragment
        // is attached.
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(uri)
    }
}
